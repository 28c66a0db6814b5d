/*
 * Binding for the Wi-Fi entry base class. It stores both text fields on the activity, wires Next
 * to onNextClick through a debounced listener, and on unbind clears the fields and detaches the
 * listener, allowing only one unbind.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

/**
 * Binds HaiqoraInPutWiFiActivity's two fields and its Next button; its subclasses have no binding
 * of their own, so ButterKnife uses this one for them.
 */
public class HaiqoraInPutWiFiActivity_ViewBinding implements Unbinder {
  /**
   * Typed as the base class, so it binds any subclass instance; it becomes null once unbind has
   * run.
   */
  private HaiqoraInPutWiFiActivity target;

  private View nextView;

  @UiThread
  public HaiqoraInPutWiFiActivity_ViewBinding(HaiqoraInPutWiFiActivity target) {
    // Uses the decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraInPutWiFiActivity_ViewBinding(final HaiqoraInPutWiFiActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or is not an EditText, so every subclass layout must
    // provide them.
    target.etWifiname = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'etWifiname'", EditText.class);
    target.etWifipwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'etWifipwd'", EditText.class);
    // Required: a layout without btn_next fails the bind. The view is kept only so unbind can
    // remove its listener.
    View view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    nextView = view;
    // Debounced, so a fast double tap on Next calls onNextClick, and so connectWifi, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraInPutWiFiActivity target = this.target;
    // A second call throws instead of calling into the nulled nextView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWifiname = null;
    target.etWifipwd = null;

    // The listener captures target, so it is removed before the stored view is released.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
