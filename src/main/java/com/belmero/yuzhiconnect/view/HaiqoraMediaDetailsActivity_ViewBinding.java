/*
 * Butter Knife view binding for HaiqoraMediaDetailsActivity. The constructor looks up the index
 * text, name text and media pager by id and stores them in the activity's fields. It then puts
 * debounced click listeners on the share and delete icons, and both call the same onViewClicked,
 * which tells them apart by the clicked view. unbind undoes all of this, and it can run only once.
 */
package com.belmero.yuzhiconnect.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.NorteNo.Custom.HaiqoraMediaViewPager;
import com.belmero.yuzhiconnect.R;

/**
 * Binds the media details screen's index, name and pager, and routes the share and delete buttons
 * to onViewClicked.
 */
public class HaiqoraMediaDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private HaiqoraMediaDetailsActivity target;

    private View viewShare;

    private View viewDelete;

    @UiThread
    public HaiqoraMediaDetailsActivity_ViewBinding(HaiqoraMediaDetailsActivity target) {
        // Binding against the window's decor view searches the whole activity layout, so the
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraMediaDetailsActivity_ViewBinding(HaiqoraMediaDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another class; the
        // quoted text only names the field in that error.
        target.haiqoraindex = Utils.findRequiredViewAsType(source, R.id.id__tv_index, "field 'haiqoraindex'", TextView.class);
        target.haiqoratv_name = Utils.findRequiredViewAsType(source, R.id.id__tv_name, "field 'haiqoratv_name'", TextView.class);
        target.haiqoraviewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'haiqoraviewPager'", HaiqoraMediaViewPager.class);
        // The icon is kept here only so unbind can detach its listener, since the activity has no
        // field for it.
        view = Utils.findRequiredView(source, R.id.id__iv_share, "method 'onViewClicked'");
        viewShare = view;
        // The debouncing listener drops rapid repeat taps, so one double tap does not share or
        // delete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__iv_delete, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HaiqoraMediaDetailsActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.haiqoraindex = null;
        target.haiqoratv_name = null;
        target.haiqoraviewPager = null;

        // Removing the listeners drops the anonymous classes, which capture the activity.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
