/*
 * Binds HaiqoraQRSet2Activity's QR image view and sends clicks on its confirm button to
 * onViewClicked through a debouncing listener. generateQrCode draws into the view bound here.
 * unbind clears both the field and the listener, and calling it twice throws.
 */
package com.belmero.yuzhiconnect.view.dvr.add.wifi;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraQRSet2Activity_ViewBinding implements Unbinder {
    private HaiqoraQRSet2Activity target;

    private View viewHeard;

    @UiThread
    public HaiqoraQRSet2Activity_ViewBinding(HaiqoraQRSet2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraQRSet2Activity_ViewBinding(final HaiqoraQRSet2Activity target, View source) {
        this.target = target;

        View view;
        // Fails if id__iv_qrcode is missing or is not an ImageView.
        target.haiqoraiv_qr_code = Utils.findRequiredViewAsType(source, R.id.id__iv_qrcode, "field 'haiqoraiv_qr_code'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id__heard_bi_btn, "method 'onViewClicked'");
        viewHeard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the activity's field be cleared after target is nulled.
        HaiqoraQRSet2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.haiqoraiv_qr_code = null;

        // Removing the listener drops the button's hold on the activity.
        viewHeard.setOnClickListener(null);
        viewHeard = null;
    }
}
