/*
 * Binds the message activity's five annotated views, taken from the window's decor view or from a
 * given view, and unbind clears them. Each lookup finds a view by id and casts it to its field's
 * type. The lookup throws when the view is missing or of another type, so the layout must contain
 * every id. A second unbind throws because target is cleared first.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.SwipeToDismissLayout;

public class MessagePlayActivity_ViewBinding implements Unbinder {

    private MessagePlayActivity target;

    @UiThread
    public MessagePlayActivity_ViewBinding(MessagePlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessagePlayActivity_ViewBinding(MessagePlayActivity target,
                                           View source) {
        this.target = target;

        // tvTitle is filled from the view with id tvDevice, so that is where showPlayNode writes
        // the node name.
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tvDevice, "field 'tvTitle'", TextView.class);

        target.llSwipe = Utils.findRequiredViewAsType(source,
                R.id.llSwipe, "field 'llSwipe'", SwipeToDismissLayout.class);

        target.playLayout = Utils.findRequiredViewAsType(source,
                R.id.id__playLayout, "field 'playLayout'", HaiqoraPlayLayout.class);

        target.imgThumb = Utils.findRequiredViewAsType(source,
                R.id.imgThumb, "field 'imgThumb'", ImageView.class);

        target.tv_release_alarm_time = Utils.findRequiredViewAsType(source,
                R.id.tv_release_alarm_time, "field 'tv_release_alarm_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagePlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitle = null;

        target.llSwipe = null;

        target.playLayout = null;

        target.imgThumb = null;

        target.tv_release_alarm_time = null;
    }
}
