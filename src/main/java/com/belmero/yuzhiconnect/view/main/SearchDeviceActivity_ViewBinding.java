/*
 * Connects SearchDeviceActivity's bound fields to views found under a source view. Taps on the
 * search-delete icon and the clear-history button go to onViewClicked through debouncing
 * listeners. Both clickable views are kept so unbind can detach their listeners; unbind then
 * clears the target, fields and views, and a second call throws.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  private SearchDeviceActivity target;

  private View searchDeleteView;

  private View clearHistoryView;

  @UiThread
  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    // The activity form searches from the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mRecyclerView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // One lookup both fills img_search_delete and receives the click listener, and the view is
    // kept in searchDeleteView for unbind.
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'img_search_delete' and method 'onViewClicked'");
    target.img_search_delete = Utils.castView(view, R.id.img_search_delete, "field 'img_search_delete'", ImageView.class);
    searchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The clear-history button has no field in the activity; it is looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.btn_clear_history, "method 'onViewClicked'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.et_search = null;
    target.img_search_delete = null;

    // Removing the listeners drops the references to target held by the anonymous listener
    // classes.
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
