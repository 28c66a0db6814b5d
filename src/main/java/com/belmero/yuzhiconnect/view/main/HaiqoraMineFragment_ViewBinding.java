/*
 * Connects HaiqoraMineFragment to its inflated layout. The constructor assigns the three view
 * fields and attaches a debouncing click listener to nine views, each forwarding to
 * target.onViewClicked. It keeps every clicked view in a field of its own, so unbind can later
 * detach each listener, clear the fragment's fields and drop all references. unbind can succeed
 * only once, since a second call finds target null and throws IllegalStateException.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraMineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private HaiqoraMineFragment target;

    /**
     * These view fields exist only so unbind can remove the listener from the same view it was set
     * on.
     */
    private View viewMyShare;

    private View viewPersonalCenter;

    private View viewSettings;

    private View viewFeedback;

    private View viewAbout;

    private View viewPhoneRing;

    private View viewContact;

    private View viewCloud;

    private View view4G;

    @UiThread
    public HaiqoraMineFragment_ViewBinding(HaiqoraMineFragment target,
                                         View source) {
        this.target = target;

        View view;
        // A required lookup throws if source lacks the id, and the description string names the
        // field or method in that error.
        target.haiqoratvPersonalCenter = Utils.findRequiredViewAsType(source, R.id.id__tv_personal_center, "field 'haiqoratvPersonalCenter'", TextView.class);
        // rl_my_share is both a fragment field and a click target, so it is stored on the fragment
        // and in viewMyShare.
        view = Utils.findRequiredView(source, R.id.rl_my_share, "field 'rl_my_share' and method 'onViewClicked'");
        target.rl_my_share = view;
        viewMyShare = view;
        // DebouncingOnClickListener ignores taps that land before its posted re-enable runs, so a
        // double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new,  "field 'img_new'", ImageView.class);

        // Views bound only for clicks are not stored on the fragment, but their ids must still
        // match the case labels in onViewClicked.
        view = Utils.findRequiredView(source, R.id.id__rl_personal_center, "method 'onViewClicked'");
        viewPersonalCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_settings, "method 'onViewClicked'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_feedback, "method 'onViewClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_about, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone_ring, "method 'onViewClicked'");
        viewPhoneRing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.id__ll_contact, "method 'onViewClicked'");
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.imgCloud, "method 'onViewClicked'");
        viewCloud = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.img4G, "method 'onViewClicked'");
        view4G = view;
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
        HaiqoraMineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so a repeated unbind hits the check above.
        this.target = null;

        target.haiqoratvPersonalCenter = null;
        target.rl_my_share = null;
        target.img_new = null;

        // Removing the listeners stops these views from holding the fragment, since each anonymous
        // listener captures target.
        viewPersonalCenter.setOnClickListener(null);
        viewPersonalCenter = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewPhoneRing.setOnClickListener(null);
        viewPhoneRing = null;


        viewContact.setOnClickListener(null);
        viewContact = null;
        viewCloud.setOnClickListener(null);
        viewCloud = null;
        view4G.setOnClickListener(null);
        view4G = null;

        viewMyShare.setOnClickListener(null);
        viewMyShare = null;
    }
}
