/*
 * Connects WifiManagerActivity's two switch fields to the views with ids sw_wifi and sw_wifi_hide,
 * and routes taps on either to onViewClicked, which tells them apart by view id. The binding keeps
 * both views so that unbind can later detach the listeners and null the activity's fields.
 */
package com.belmero.yuzhiconnect.view.router;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class WifiManagerActivity_ViewBinding implements Unbinder {
    private WifiManagerActivity target;

    private View viewWifi;
    private View viewWifiHide;

    @UiThread
    public WifiManagerActivity_ViewBinding(WifiManagerActivity target) {
        // With only the activity given, lookups start from its window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiManagerActivity_ViewBinding(final WifiManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // SwitchCompat.
        view = Utils.findRequiredView(source, R.id.sw_wifi, "field 'sw_wifi' and method 'onViewClicked'");
        target.sw_wifi = Utils.castView(view, R.id.sw_wifi, "field 'sw_wifi'", SwitchCompat.class);
        viewWifi = view;
        // The debouncing listener drops repeat taps that land before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_wifi_hide, "field 'sw_wifi_hide' and method 'onViewClicked'");
        target.sw_wifi_hide = Utils.castView(view, R.id.sw_wifi_hide, "field 'sw_wifi_hide'", SwitchCompat.class);
        viewWifiHide = view;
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
        WifiManagerActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sw_wifi = null;
        target.sw_wifi_hide = null;

        viewWifi.setOnClickListener(null);
        viewWifi = null;
        viewWifiHide.setOnClickListener(null);
        viewWifiHide = null;

    }
}
