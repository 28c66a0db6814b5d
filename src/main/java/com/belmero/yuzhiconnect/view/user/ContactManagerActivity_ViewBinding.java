/*
 * Binds ContactManagerActivity's recycler view field and sends taps on the id__btn_add button to
 * onViewClicked. The button is not stored on the activity, only here, so that unbind can remove
 * its listener. Both lookups throw if the layout lacks the id, and the list lookup also throws if
 * the view isn't a RecyclerView.
 */
package com.belmero.yuzhiconnect.view.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class ContactManagerActivity_ViewBinding implements Unbinder {
    private ContactManagerActivity target;

    private View viewAdd;

    @UiThread
    public ContactManagerActivity_ViewBinding(ContactManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactManagerActivity_ViewBinding(final ContactManagerActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.id__btn_add, "method 'onViewClicked'");
        viewAdd = view;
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
        ContactManagerActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        // Removing the listener drops the view's reference to the activity.
        viewAdd.setOnClickListener(null);
        viewAdd = null;

    }
}
