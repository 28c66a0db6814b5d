/*
 * Connects the activity's annotated fields and `Onclick` to views in its layout with the
 * butterknife library. The one-argument constructor searches the window's decor view. The
 * two-argument one searches a given root and fails fast on a missing or wrongly typed view. It
 * also routes clicks on the date label and on the audio, record and snapshot buttons to `Onclick`.
 * `unbind` undoes all of this.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.VideoLayout;

public class HaiqoraCloudStoragePLayActivity_ViewBinding implements Unbinder {
  private HaiqoraCloudStoragePLayActivity target;

  /**
   * These view references are kept only so `unbind` can detach their listeners.
   */
  private View viewDateSelect;

  private View viewAudio;

  private View viewSnap;

  private View viewRecord;

  @UiThread
  public HaiqoraCloudStoragePLayActivity_ViewBinding(HaiqoraCloudStoragePLayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraCloudStoragePLayActivity_ViewBinding(final HaiqoraCloudStoragePLayActivity target,
      View source) {
    this.target = target;

    View view;
    target.player = Utils.findRequiredViewAsType(source, R.id.id__player, "field 'player'", VideoLayout.class);
    view = Utils.findRequiredView(source, R.id.img_date_select, "field 'tv_date_select' and method 'Onclick'");
    target.tv_date_select = Utils.castView(view, R.id.img_date_select, "field 'tv_date_select'", TextView.class);
    viewDateSelect = view;
    // `DebouncingOnClickListener` drops a click that arrives while an earlier bound click is still
    // pending in the same frame.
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
    // The snapshot button gets a listener but no field, because the activity declares none for it.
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
   * A second call throws `IllegalStateException`, since `target` is cleared first. The rest nulls
   * the activity's bound fields and detaches every listener, so the views stop calling into the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    HaiqoraCloudStoragePLayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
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
