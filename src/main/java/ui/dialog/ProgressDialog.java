/*
 * A non-cancelable progress dialog whose layout is inflated in the constructor, so its message can
 * be set before show(). onCreate then installs that layout as the content.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

public class ProgressDialog extends Dialog {

    public View contentView = null;
    public LayoutInflater inflater;
    public TextView messageView;
    public Context context;
    public int cornerRadius;
    public int strokeWidth;
    public int maxWidth;

    public ProgressDialog(Context context) {
        super(context, R.style.haiqora_progress_Dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // Inflated without a parent; the view is attached only when onCreate calls setContentView.
        contentView = inflater.inflate(R.layout.nordl0429_layout_show_progress, null);
        messageView = (TextView) contentView.findViewById(R.id.id__tv_message);

        setCancelable(false);//点击弹出框和按返回键都不消失
        setCanceledOnTouchOutside(false);
    }

    public void setMessageRes(int message) {
        String _message = context.getString(message);
        toggleMessageVisibility(_message);
        try {
            // A null message hides the view, but it still gets the text "null" because of the "" +
            // concatenation.
            messageView.setText("" + _message);
        } catch (Exception ex) {
        }
    }

    public void setMessage(String message) {
        toggleMessageVisibility(message);
        // setMessage(null) likewise hides the view while setting its text to "null".
        messageView.setText("" + message);
    }

    public void toggleMessageVisibility(String message) {
        // Both null and "" hide the message line.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != contentView)
            setContentView(contentView);

    }
}
