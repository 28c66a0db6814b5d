/*
 * Wires the capture screen's views into its public fields, routes three buttons to onViewClicked,
 * and undoes both in unbind. Five views are only stored on the target. The other-add-way text is
 * both a field and a click source. The select and flash buttons are click sources only. This class
 * therefore keeps its own references to all three click views so that unbind can reach them.
 */
package com.belmero.yuzhiconnect.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.belmero.yuzhiconnect.R;

public class HaiqoraCustomCaptureActivity_ViewBinding implements Unbinder {
    private HaiqoraCustomCaptureActivity target;

    private View otherAddWayClickView;
    private View selectClickView;
    private View flashClickView;

    @UiThread
    public HaiqoraCustomCaptureActivity_ViewBinding(HaiqoraCustomCaptureActivity target) {
        // Uses the window's decor view as the root in which every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraCustomCaptureActivity_ViewBinding(HaiqoraCustomCaptureActivity target, View source) {
        this.target = target;

        target.haiqorabarcodeScannerView = Utils.findRequiredViewAsType(source, R.id.id__decoratedBarcodeView, "field 'haiqorabarcodeScannerView'", DecoratedBarcodeView.class);
        target.haiqoraviewfinderView = Utils.findRequiredViewAsType(source, R.id.id__zxing_viewfinder_view, "field 'haiqoraviewfinderView'", ViewfinderView.class);
        // This view is needed both as a TextView field and as a click source, so it is found once
        // and then cast. The message names both uses for the error thrown if the view is missing
        // or has the wrong type.
        View view = Utils.findRequiredView(source, R.id.tsid0723_bt_other_add_way, "field 'tsid0723_bt_other_add_way' and method 'onViewClicked'");
        target.tsid0723_bt_other_add_way = Utils.castView(view, R.id.tsid0723_bt_other_add_way, "field 'tsid0723_bt_other_add_way'", TextView.class);
        otherAddWayClickView = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a quick double tap calls onViewClicked once. onViewClicked then tells the
        // buttons apart by the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.id__title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'id__title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.tsid0723_way1 = Utils.findRequiredViewAsType(source, R.id.tsid0723_way1, "field 'tsid0723_way1'", TextView.class);
        View id__bt_select = Utils.findRequiredView(source, R.id.id__bt_select, "method 'onViewClicked'");
        selectClickView = id__bt_select;
        id__bt_select.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View id__bt_flash = Utils.findRequiredView(source, R.id.id__bt_flash, "method 'onViewClicked'");
        flashClickView = id__bt_flash;
        id__bt_flash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HaiqoraCustomCaptureActivity target = this.target;
        // Because target is set to null first, a second unbind throws here and never touches the
        // already-cleared click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.haiqorabarcodeScannerView = null;
        target.haiqoraviewfinderView = null;
        target.tsid0723_bt_other_add_way = null;
        target.id__title = null;
        target.content = null;
        target.tsid0723_way1 = null;

        // Removing the listeners stops the views from calling into the activity, and then the
        // references are dropped.
        otherAddWayClickView.setOnClickListener(null);
        otherAddWayClickView = null;
        selectClickView.setOnClickListener(null);
        selectClickView = null;
        flashClickView.setOnClickListener(null);
        flashClickView = null;
    }
}
