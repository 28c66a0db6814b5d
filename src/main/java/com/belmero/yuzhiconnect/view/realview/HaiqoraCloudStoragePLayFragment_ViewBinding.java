/*
 * Binds the views of `HaiqoraCloudStoragePLayFragment`: the player, date tab, refresh layout,
 * horizontal scroll view, empty-list layout, date selector, and audio and record buttons. It also
 * routes four clicks to the fragment's `Onclick`. The only constructor takes an explicit root
 * view, so the caller must pass the fragment's inflated layout. `unbind` reverses every binding
 * and listener set here.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.VideoLayout;

public class HaiqoraCloudStoragePLayFragment_ViewBinding implements Unbinder {
  private HaiqoraCloudStoragePLayFragment target;

  private View viewDateSelect;

  private View viewAudio;

  private View viewRecord;

  private View viewSnap;

  @UiThread
  public HaiqoraCloudStoragePLayFragment_ViewBinding(HaiqoraCloudStoragePLayFragment target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws an `IllegalStateException` naming the field when the id is
    // absent or the view has another type, so a layout change shows up at bind time.
    target.player = Utils.findRequiredViewAsType(source, R.id.id__player, "field 'player'", VideoLayout.class);
    target.tabDate = Utils.findRequiredViewAsType(source, R.id.tab_date, "field 'tabDate'", CommonTabLayout.class);
    target.haiqorasrl = Utils.findRequiredViewAsType(source, R.id.id__srl, "field 'haiqorasrl'", SmartRefreshLayout.class);
    target.tab_HorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.tab_HorizontalScrollView, "field 'tab_HorizontalScrollView'", HorizontalScrollView.class);
    target.ll_no_file = Utils.findRequiredViewAsType(source, R.id.ll_no_file, "field 'll_no_file'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_date_select, "field 'tv_date_select' and method 'Onclick'");
    // In this layout the date selector must be an ImageView, while the activity's binding casts
    // the same id to a TextView. Each layout must match its own cast, or `castView` throws.
    target.tv_date_select = Utils.castView(view, R.id.img_date_select, "field 'tv_date_select'", ImageView.class);
    viewDateSelect = view;
    // Every bound click goes through debouncing listeners, so two quick taps in the same frame
    // reach `Onclick` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_audio, "field 'btnAudio' and method 'Onclick'");
    target.btnAudio = Utils.castView(view, R.id.id__btn_audio, "field 'btnAudio'", ImageButton.class);
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__id__btn_record, "field 'btnRecord' and method 'Onclick'");
    target.btnRecord = Utils.castView(view, R.id.id__id__btn_record, "field 'btnRecord'", ImageButton.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    // The snapshot button is looked up only to attach the click route, since the fragment has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.id__id__btn_snap, "method 'Onclick'");
    viewSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
  }

  /**
   * This works the same as the activity's `unbind`: a second call throws. It nulls the bound
   * fields, including the tab, refresh, scroll and empty-list views, then detaches all four
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    HaiqoraCloudStoragePLayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.tabDate = null;
    target.haiqorasrl = null;
    target.tab_HorizontalScrollView = null;
    target.ll_no_file = null;
    target.tv_date_select = null;
    target.btnAudio = null;
    target.btnRecord = null;

    viewDateSelect.setOnClickListener(null);
    viewDateSelect = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewSnap.setOnClickListener(null);
    viewSnap = null;
  }
}
