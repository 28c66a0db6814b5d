/*
 * Shows an inflated layout as a bubble popup placed with Position.TOP, and turns clicks on chosen
 * child views into callbacks that carry the clicked view's id. The constructor sets up the bubble
 * and inflates the content. bindClickIds then wires chosen ids from that layout, and setListener
 * supplies the receiver; the order of these two calls does not matter, because onClick reads the
 * listener on every click.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.xujiaji.happybubble.BubbleDialog;

public class ActionBubbleDialog extends BubbleDialog implements View.OnClickListener {

    private View contentView;

    public interface OnActionClickListener {
        void onActionClick(int id);
    }

    private ActionBubbleDialog.OnActionClickListener listener;

    public ActionBubbleDialog(Activity context, int contentLayout) {
        super(context);

        super.calBar(true);
        super.setTransParentBackground();
        super.setPosition(Position.TOP);

        contentView = LayoutInflater.from(context).inflate(contentLayout, null);

        super.addContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while no listener is set are dropped.
        if (listener != null) listener.onActionClick(v.getId());
    }

    public void setListener(ActionBubbleDialog.OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定单击事件
     */
    public void bindClickIds(int... ids) {
        for (int id : ids) {
            // Each id must belong to a view inside contentLayout, because findViewById returns
            // null otherwise.
            contentView.findViewById(id).setOnClickListener(this);
        }
    }
}
