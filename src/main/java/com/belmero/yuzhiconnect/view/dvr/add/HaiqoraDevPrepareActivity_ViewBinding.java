/*
 * Binding for the prepare screen. It stores the animation image on the activity and sends taps on
 * the next text and the listen-fail text to the same onViewClicked, which tells them apart by id.
 * unbind clears the image field and detaches both listeners, once only.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the prepare screen's animation view and routes the next and listen-fail texts to
 * onViewClicked.
 */
public class HaiqoraDevPrepareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private HaiqoraDevPrepareActivity target;

    /**
     * Neither clickable text has an activity field, so these are the only references unbind can
     * use to remove their listeners.
     */
    private View viewTvNext;
    private View viewTvListenFail;

    @UiThread
    public HaiqoraDevPrepareActivity_ViewBinding(HaiqoraDevPrepareActivity target) {
        // Searches from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraDevPrepareActivity_ViewBinding(final HaiqoraDevPrepareActivity target, View source) {
        this.target = target;

        View view;
        // Throws if img_prepare is missing or is not an ImageView, so the layout must provide it.
        target.img_prepare = Utils.findRequiredViewAsType(source, R.id.img_prepare, "field 'img_prepare'", ImageView.class);
        // Debounced: a second quick tap on either text before the next frame is ignored, so the
        // handler runs once per burst.
        view = Utils.findRequiredView(source, R.id.id__tv_next, "method 'onViewClicked'");
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Same handler as next; onViewClicked must branch on the id to tell listen-fail from next.
        view = Utils.findRequiredView(source, R.id.id__tv_listen_fail, "method 'onViewClicked'");
        viewTvListenFail = view;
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
        HaiqoraDevPrepareActivity target = this.target;
        // Guards against unbinding twice, which would otherwise fail on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity must not use img_prepare after this point, since it is now null.
        target.img_prepare = null;

        // Removing the listener drops the captured target from the view before the reference is
        // cleared.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvListenFail.setOnClickListener(null);
        viewTvListenFail = null;
    }
}
