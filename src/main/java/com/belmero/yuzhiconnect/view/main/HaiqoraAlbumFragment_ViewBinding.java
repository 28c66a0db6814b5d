/*
 * Connects the album fragment to its layout. The tab layout, view pager, tab frame and local media
 * menu are fields only, the edit button is both a field and a click target, and the delete, share,
 * select and cancel actions only route clicks. One debounced listener serves all five clickable
 * views and hands the clicked view to onViewClicked, which must tell them apart by id. Each lookup
 * throws if its id is missing, and the quoted description names what needed it.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;

/**
 * Binds the album fragment's views and routes the edit button and the four edit-bar actions to
 * onViewClicked.
 */
public class HaiqoraAlbumFragment_ViewBinding implements Unbinder {
    private HaiqoraAlbumFragment target;

    /**
     * Kept so unbind can detach the shared listener; only viewEdit is also a field of the
     * fragment.
     */
    private View viewEdit;

    private View viewDelete;

    private View viewShare;

    private View viewSelect;

    private View viewCancel;

    @UiThread
    public HaiqoraAlbumFragment_ViewBinding(HaiqoraAlbumFragment target, View source) {
        this.target = target;
        target.haiqoramTabLayout = Utils.findRequiredViewAsType(source, R.id.id__tabLayout, "field 'haiqoramTabLayout'", CommonTabLayout.class);
        target.haiqoramViewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'haiqoramViewPager'", ViewPager.class);
        target.haiqorafl_tab = Utils.findRequiredView(source, R.id.id__fl_tab, "field 'haiqorafl_tab'");
        target.haiqorarl_menu_local_media = Utils.findRequiredView(source, R.id.id__rl_menu_local_media, "field 'haiqorarl_menu_local_media'");
        viewEdit = Utils.findRequiredView(source, R.id.id__ib_edit, "field 'haiqoraib_edit' and method 'onViewClicked'");
        target.haiqoraib_edit = viewEdit;
        viewDelete = Utils.findRequiredView(source, R.id.id__edit_delete, "method 'onViewClicked'");
        viewShare = Utils.findRequiredView(source, R.id.id__edit_share, "method 'onViewClicked'");
        viewSelect = Utils.findRequiredView(source, R.id.id__edit_select, "method 'onViewClicked'");
        viewCancel = Utils.findRequiredView(source, R.id.id__edit_cancle, "method 'onViewClicked'");
        // One instance is enough because the listener keeps no per-view state and only forwards
        // the clicked view.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        viewEdit.setOnClickListener(click);
        viewDelete.setOnClickListener(click);
        viewShare.setOnClickListener(click);
        viewSelect.setOnClickListener(click);
        viewCancel.setOnClickListener(click);
    }

    @CallSuper
    @Override
    public void unbind() {
        HaiqoraAlbumFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.haiqoramTabLayout = null;
        target.haiqoramViewPager = null;
        target.haiqorafl_tab = null;
        target.haiqoraib_edit = null;
        target.haiqorarl_menu_local_media = null;
        // Each clickable view drops the shared listener, which holds the fragment, before its
        // reference is cleared.
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewSelect.setOnClickListener(null);
        viewSelect = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
