/*
 * Binds six views of the remote playback fragment from the view passed in. Each view is found by
 * id and cast to its field's type, and unbind clears them all. There is no one-argument
 * constructor, so the caller must always supply the view to search. A missing id, or a view of a
 * different type, makes the lookup throw.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;

public class HaiqoraRemotePlayFragment_ViewBinding implements Unbinder {
    private HaiqoraRemotePlayFragment target;

    @UiThread
    public HaiqoraRemotePlayFragment_ViewBinding(HaiqoraRemotePlayFragment target, View source) {
        this.target = target;

        target.title_layout = Utils.findRequiredViewAsType(source, R.id.id__title_layout, "field 'title_layout'", RelativeLayout.class);
        target.bottom_view = Utils.findRequiredViewAsType(source, R.id.id__bottom_view, "field 'bottom_view'", LinearLayout.class);
        target.tabDate = Utils.findRequiredViewAsType(source, R.id.tab_date, "field 'tabDate'", CommonTabLayout.class);
        target.tab_HorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.tab_HorizontalScrollView, "field 'tab_HorizontalScrollView'", HorizontalScrollView.class);
        // The field tv_date_select is filled from the view with id img_date_select, typed as an
        // ImageView.
        target.tv_date_select = Utils.findRequiredViewAsType(source, R.id.img_date_select, "field 'tv_date_select'", ImageView.class);
        target.btn_select_ch = Utils.findRequiredViewAsType(source, R.id.id__btn_select_ch, "field 'btn_select_ch'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HaiqoraRemotePlayFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is cleared first, a second unbind throws instead of setting the fields to
        // null again.
        this.target = null;

        target.title_layout = null;
        target.bottom_view = null;
        target.tabDate = null;
        target.tab_HorizontalScrollView = null;
        target.tv_date_select = null;
        target.btn_select_ch = null;
    }
}
