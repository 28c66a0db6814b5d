/*
 * Binds HaiqoraChooseAddDevActivity's recyclerView field and routes clicks from seven option views
 * to its onViewClicked through debouncing listeners. Each clickable view is looked up in the
 * source tree and kept in a field here so that unbind can later remove its listener. The
 * constructor must run after the layout is set, and unbind may run only once.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraChooseAddDevActivity_ViewBinding implements Unbinder {
    private HaiqoraChooseAddDevActivity target;

    private View addLineDevView;
    private View addUnlineDevView;
    private View add4GDevView;
    private View addNetConfigView;
    private View manualConnectView;
    private View shareView;
    private View researchView;

    @UiThread
    public HaiqoraChooseAddDevActivity_ViewBinding(HaiqoraChooseAddDevActivity target) {
        // Searches from the decor view, so all bound ids must be present in the activity's content
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraChooseAddDevActivity_ViewBinding(final HaiqoraChooseAddDevActivity target, View source) {
        this.target = target;

        View view;
        // Only the RecyclerView is injected into the activity; the seven clickable views get
        // listeners but no activity field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // DebouncingOnClickListener ignores a further bound click posted before its debounce flag
        // resets on the main thread, so a quick double tap does not open two screens.
        view = Utils.findRequiredView(source, R.id.id__add_line_dev, "method 'onViewClicked'");
        addLineDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__add_unline_dev, "method 'onViewClicked'");
        addUnlineDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__add_4G_dev, "method 'onViewClicked'");
        add4GDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__add_net_config, "method 'onViewClicked'");
        addNetConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__manual_connect, "method 'onViewClicked'");
        manualConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_research uses the same handler as the add options, and there it finishes the
        // activity.
        view = Utils.findRequiredView(source, R.id.btn_research, "method 'onViewClicked'");
        researchView = view;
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
        // Copies target into a local and then nulls the field, so a second unbind throws instead
        // of touching cleared fields.
        HaiqoraChooseAddDevActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the injected field lets the activity drop its reference to the RecyclerView
        // after unbinding.
        target.recyclerView = null;

        // All seven view fields were set by the constructor, and the check above rules out an
        // earlier unbind, so none of them is null here.
        addLineDevView.setOnClickListener(null);
        addLineDevView = null;
        addUnlineDevView.setOnClickListener(null);
        addUnlineDevView = null;
        add4GDevView.setOnClickListener(null);
        add4GDevView = null;
        addNetConfigView.setOnClickListener(null);
        addNetConfigView = null;
        manualConnectView.setOnClickListener(null);
        manualConnectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        researchView.setOnClickListener(null);
        researchView = null;
    }
}
