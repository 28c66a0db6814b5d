/*
 * Builds a title-less dialog that cannot be cancelled from a layout, wires its two link texts and
 * two buttons to an OnActionListener, and shows it. The static show() is the entry point; the
 * constructor only applies the style and removes the title.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

/**
 * The privacy consent dialog of the first start: the consent text, links to the user agreement and
 * the privacy policy, and Agree / Disagree. It can only be closed through the two buttons.
 */
public class PrivacyDialog extends Dialog {

    public interface OnActionListener {
        void onDisagree();

        void onAgree();

        void onPrivacyPolicy();

        void onUserAgreement();
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.haiqora_mydialog);
        // This has to happen before any content is set, and show() sets the content only after the
        // dialog is constructed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Shows the dialog at once. The links leave it open; each button closes it before the listener
     * is called.
     */
    public static PrivacyDialog show(Activity activity, String text, final OnActionListener listener) {
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        // With both flags off, neither the back key nor a tap outside closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(activity, R.layout.nordl0429_dialog_privacy, null);
        ((TextView) view.findViewById(R.id.id__tv_privacy_text)).setText(text);
        view.findViewById(R.id.id__tv_user_agreement).setOnClickListener(v -> listener.onUserAgreement());
        view.findViewById(R.id.id__tv_privacy_policy).setOnClickListener(v -> listener.onPrivacyPolicy());
        view.findViewById(R.id.id__btn_disagree).setOnClickListener(v -> {
            // Dismissing first means the listener can open another screen or dialog without this
            // one still on top.
            dialog.dismiss();
            listener.onDisagree();
        });
        view.findViewById(R.id.id__btn_agree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAgree();
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
