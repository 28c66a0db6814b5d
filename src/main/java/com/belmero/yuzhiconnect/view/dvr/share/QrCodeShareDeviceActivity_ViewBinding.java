/*
 * Binds the QR share screen's views by id: llQrCode and imgQrCode are looked up as required views
 * of the given root, and clicks on btn_save are forwarded to the activity's onViewClicked through
 * a debouncing listener. unbind undoes this once, clearing both fields and the listener.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class QrCodeShareDeviceActivity_ViewBinding implements Unbinder {
  private QrCodeShareDeviceActivity target;

  private View btnSaveView;

  @UiThread
  public QrCodeShareDeviceActivity_ViewBinding(QrCodeShareDeviceActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeShareDeviceActivity_ViewBinding(final QrCodeShareDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.llQrCode, "field 'llQrCode'", LinearLayout.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.imgQrCode, "field 'imgQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeShareDeviceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQrCode = null;
    target.imgQrCode = null;

    // Removing the listener stops the button from holding a reference to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
