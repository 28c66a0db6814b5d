/*
 * ButterKnife-style binding for the add-device form. The constructor finds every required view,
 * stores the ones the activity keeps in its fields, and gives each clickable one a debounced
 * listener that forwards to the single onViewClicked, which must tell them apart by view id.
 * unbind reverses this exactly once. After that, the activity's fields are null and the views no
 * longer point back at it.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the add-device form and routes its buttons, mode radios, stream row and channel buttons
 * to onViewClicked.
 */
public class HaiqoraAddDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as cleared.
     */
    private HaiqoraAddDeviceActivity target;

    /**
     * Kept only so unbind can detach the listeners. The finish, add and local-search views have no
     * activity field, so this is the only reference to them.
     */
    private View viewBtScan;
    private View viewTvStream;
    private View viewRbP2p;
    private View viewRbIpAddress;
    private View viewChannel16;
    private View viewChannel8;
    private View viewChannel4;
    private View viewChannel1;
    private View viewChannel9;
    private View viewChannel25;
    private View viewChannel36;
    private View viewChannel64;
    private View viewChannel128;
    private View viewBtFinish;
    private View viewBtAdd;
    private View viewBtLocalSearch;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    @UiThread
    public HaiqoraAddDeviceActivity_ViewBinding(HaiqoraAddDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws when the id is missing from the
     * layout; the quoted description names the field or method in that error. Any id missing from
     * the layout therefore fails the whole bind, not just one field.
     */
    @UiThread
    public HaiqoraAddDeviceActivity_ViewBinding(final HaiqoraAddDeviceActivity target, View source) {
        this.target = target;

        View view;
        // The scan button is both stored on the activity and given a click listener, so the
        // description names the field and the method.
        view = Utils.findRequiredView(source, R.id.id__bt_scan, "field 'btScanhaiqora' and method 'onViewClicked'");
        target.btScanhaiqora = Utils.castView(view, R.id.id__bt_scan, "field 'btScanhaiqora'", ImageView.class);
        viewBtScan = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending for this frame, even on a different view. Rapid double taps therefore
        // reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These inputs and containers are stored without listeners; the activity reads their text
        // or toggles their visibility itself.
        target.etUmidhaiqora = Utils.findRequiredViewAsType(source, R.id.id__et_umid, "field 'etUmidhaiqora'", EditText.class);
        target.etIpAddresshaiqora = Utils.findRequiredViewAsType(source, R.id.id__et_ip_address, "field 'etIpAddresshaiqora'", EditText.class);
        target.etPorthaiqora = Utils.findRequiredViewAsType(source, R.id.id__et_port, "field 'etPorthaiqora'", EditText.class);
        target.etDevNamehaiqora = Utils.findRequiredViewAsType(source, R.id.id__et_dev_name, "field 'etDevNamehaiqora'", EditText.class);
        target.etPwdhaiqora = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'etPwdhaiqora'", EditText.class);
        target.etUnamehaiqora = Utils.findRequiredViewAsType(source, R.id.id__et_uname, "field 'etUnamehaiqora'", EditText.class);
        target.llIpPorthaiqora = Utils.findRequiredViewAsType(source, R.id.id__ll_ip_port, "field 'llIpPorthaiqora'", LinearLayout.class);
        // The cast class must match the layout's actual view type, or castView throws. The UMID
        // row is a RelativeLayout while the IP/port row is a LinearLayout.
        target.llUmidhaiqora = Utils.findRequiredViewAsType(source, R.id.id__ll_umid, "field 'llUmidhaiqora'", RelativeLayout.class);
        // The stream label is clickable as well as stored, so it goes through the same handler as
        // the buttons.
        view = Utils.findRequiredView(source, R.id.id__tv_stream, "field 'tvStreamhaiqora' and method 'onViewClicked'");
        target.tvStreamhaiqora = Utils.castView(view, R.id.id__tv_stream, "field 'tvStreamhaiqora'", TextView.class);
        viewTvStream = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The two mode radios are wired with click listeners rather than a checked-change
        // listener. onViewClicked sees a tap even when the radio was already checked.
        view = Utils.findRequiredView(source, R.id.id__rb_p2p, "field 'haiqorarbP2p' and method 'onViewClicked'");
        target.haiqorarbP2p = Utils.castView(view, R.id.id__rb_p2p, "field 'haiqorarbP2p'", RadioButton.class);
        viewRbP2p = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__rb_ip_address, "field 'haiqorarbIpAddress' and method 'onViewClicked'");
        target.haiqorarbIpAddress = Utils.castView(view, R.id.id__rb_ip_address, "field 'haiqorarbIpAddress'", RadioButton.class);
        viewRbIpAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Nine channel-count views (16, 8, 4, 1, 9, 25, 36, 64, 128) follow, all routed to the
        // same onViewClicked. Adding a count means a new id, a field on the activity, a listener
        // here and matching clean-up in unbind.
        view = Utils.findRequiredView(source, R.id.id__channel_16, "field 'channel16haiqora' and method 'onViewClicked'");
        target.channel16haiqora = Utils.castView(view, R.id.id__channel_16, "field 'channel16haiqora'", TextView.class);
        viewChannel16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_8, "field 'channel8haiqora' and method 'onViewClicked'");
        target.channel8haiqora = Utils.castView(view, R.id.id__channel_8, "field 'channel8haiqora'", TextView.class);
        viewChannel8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_4, "field 'channel4haiqora' and method 'onViewClicked'");
        target.channel4haiqora = Utils.castView(view, R.id.id__channel_4, "field 'channel4haiqora'", TextView.class);
        viewChannel4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_1, "field 'channel1haiqora' and method 'onViewClicked'");
        target.channel1haiqora = Utils.castView(view, R.id.id__channel_1, "field 'channel1haiqora'", TextView.class);
        viewChannel1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_9, "field 'channel9haiqora' and method 'onViewClicked'");
        target.channel9haiqora = Utils.castView(view, R.id.id__channel_9, "field 'channel9haiqora'", TextView.class);
        viewChannel9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_25, "field 'channel25haiqora' and method 'onViewClicked'");
        target.channel25haiqora = Utils.castView(view, R.id.id__channel_25, "field 'channel25haiqora'", TextView.class);
        viewChannel25 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_36, "field 'channel36haiqora' and method 'onViewClicked'");
        target.channel36haiqora = Utils.castView(view, R.id.id__channel_36, "field 'channel36haiqora'", TextView.class);
        viewChannel36 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_64, "field 'channel64haiqora' and method 'onViewClicked'");
        target.channel64haiqora = Utils.castView(view, R.id.id__channel_64, "field 'channel64haiqora'", TextView.class);
        viewChannel64 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__channel_128, "field 'channel128haiqora' and method 'onViewClicked'");
        target.channel128haiqora = Utils.castView(view, R.id.id__channel_128, "field 'channel128haiqora'", TextView.class);
        viewChannel128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Finish, add and local search are bound for clicks only; the activity keeps no field for
        // them.
        view = Utils.findRequiredView(source, R.id.id__bt_finish, "method 'onViewClicked'");
        viewBtFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__bt_add, "method 'onViewClicked'");
        viewBtAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__bt_local_search, "method 'onViewClicked'");
        viewBtLocalSearch = view;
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
        HaiqoraAddDeviceActivity target = this.target;
        // A second unbind throws instead of failing later on the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding itself no longer holds the activity even if a later line
        // throws.
        this.target = null;

        // Drops the activity's references to views of a layout that is going away; code running
        // after unbind will see null here.
        target.btScanhaiqora = null;
        target.etUmidhaiqora = null;
        target.etIpAddresshaiqora = null;
        target.etPorthaiqora = null;
        target.etDevNamehaiqora = null;
        target.etPwdhaiqora = null;
        target.etUnamehaiqora = null;
        target.llIpPorthaiqora = null;
        target.llUmidhaiqora = null;
        target.tvStreamhaiqora = null;
        target.haiqorarbP2p = null;
        target.haiqorarbIpAddress = null;
        target.channel16haiqora = null;
        target.channel8haiqora = null;
        target.channel4haiqora = null;
        target.channel1haiqora = null;
        target.channel9haiqora = null;
        target.channel25haiqora = null;
        target.channel36haiqora = null;
        target.channel64haiqora = null;
        target.channel128haiqora = null;

        // Each anonymous listener captures target, so removing it breaks the view-to-activity link
        // before the stored view reference is dropped.
        viewBtScan.setOnClickListener(null);
        viewBtScan = null;
        viewTvStream.setOnClickListener(null);
        viewTvStream = null;
        viewRbP2p.setOnClickListener(null);
        viewRbP2p = null;
        viewRbIpAddress.setOnClickListener(null);
        viewRbIpAddress = null;
        viewChannel16.setOnClickListener(null);
        viewChannel16 = null;
        viewChannel8.setOnClickListener(null);
        viewChannel8 = null;
        viewChannel4.setOnClickListener(null);
        viewChannel4 = null;
        viewChannel1.setOnClickListener(null);
        viewChannel1 = null;
        viewChannel9.setOnClickListener(null);
        viewChannel9 = null;
        viewChannel25.setOnClickListener(null);
        viewChannel25 = null;
        viewChannel36.setOnClickListener(null);
        viewChannel36 = null;
        viewChannel64.setOnClickListener(null);
        viewChannel64 = null;
        viewChannel128.setOnClickListener(null);
        viewChannel128 = null;
        viewBtFinish.setOnClickListener(null);
        viewBtFinish = null;
        viewBtAdd.setOnClickListener(null);
        viewBtAdd = null;
        viewBtLocalSearch.setOnClickListener(null);
        viewBtLocalSearch = null;
    }
}
