/*
 * Non-cancelable plain Dialog that shows a progress layout with an optional message line. The
 * constructor inflates the layout, so the message can be set before show, and onCreate installs
 * that view as the content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.belmero.yuzhiconnect.R;

public class ProgressDialog extends Dialog {
    public TextView messageView;
    public View contentView = null;
    public int progress;
    public int max;
    public int count;
    public LayoutInflater inflater;

    public ProgressDialog(Context context) {
        super(context, R.style.haiqora_progress_Dialog);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.nordl0429_dialog_progress, null);
        messageView = contentView.findViewById(R.id.id__tv_message);
        // Both flags are false, so neither the back key nor a touch outside closes it; only a
        // dismiss call from code does.
        setCancelable(false);// 返回键不可取消
        setCanceledOnTouchOutside(false);// 点击背景不可取消
    }

    public void setMessageRes(@StringRes int id) {
        String msg = getContext().getResources().getString(id);
        setMessageVisible(msg);
        messageView.setText("" + msg);
    }

    public void setMessage(String msg) {
        setMessageVisible(msg);
        // Visibility is decided from msg before the "" + msg concatenation, so setMessage(null)
        // hides the view even though its text becomes "null".
        messageView.setText("" + msg);
    }

    public void setMessageVisible(String msg) {
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView != null) {
            setContentView(contentView);
        }
    }
}
