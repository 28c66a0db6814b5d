/*
 * A titled dialog with up to two buttons, built through Builder. The setters only store text and
 * listeners. create() inflates the layout, fills it, hides any button that has no text, and shows
 * the dialog, so the caller gets it back already visible. The static helpers build a one-button
 * dialog that dismisses itself when the button is clicked.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

public class MessageDialog extends Dialog {
    public MessageDialog(Context context, int theme) {
        super(context, theme);
        // The no-title feature must be requested before content is added, and create() adds
        // content only after construction.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MessageDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void showMessageRes(Context context, int msgId, int confirmId) {
        // The returned dialog is not kept, because create() has already shown it.
        new Builder(context).setTitleRes(msgId).setPositiveButtonRes(confirmId, (dialog, i) -> {
            dialog.dismiss();
        }).create();
    }

    public static void showMessage(Context context, String msg, String confirmMsg) {
        new Builder(context).setTitle(msg).setPositiveButton(confirmMsg, (dialog, i) -> {
            dialog.dismiss();
        }).create();
    }


    public static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }



        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context, R.style.haiqora_mydialog);
            // Only touches outside are disabled; setCancelable is not called, so the back key
            // still cancels the dialog.
            dialog.setCanceledOnTouchOutside(false);
            View view = View.inflate(context, R.layout.nordl0429_mydialog, null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(view, lp);

            // Gives the window a white background with corners rounded to the dp_4 dimension.
            View decorView = dialog.getWindow().getDecorView();
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(context.getResources().getDimension(R.dimen.dp_4));
            decorView.setBackground(background);

            ((TextView) view.findViewById(R.id.id__title)).setText(title);

            // set the confirm button
            if (this.positiveText != null) {
                ((Button) view.findViewById(R.id.id__positiveButton)).setText(positiveText);
                // A positive button with text but no listener does nothing on click and leaves the
                // dialog open.
                if (positiveListener != null) {
                    ((Button) view.findViewById(R.id.id__positiveButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                view.findViewById(R.id.id__positiveButton).setVisibility(View.GONE);
            }

            if (this.negativeText != null) {
                ((Button) view.findViewById(R.id.id__negativeButton)).setText(negativeText);
                ((Button) view.findViewById(R.id.id__negativeButton)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Unlike the positive button, the negative button dismisses the dialog
                        // when it has no listener.
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // if no negative button just set the visibility to GONE
                view.findViewById(R.id.id__negativeButton).setVisibility(View.GONE);
                // When only the positive button remains, it gets a different background drawable.
                view.findViewById(R.id.id__positiveButton).setBackgroundResource(R.drawable.haiqora_alertdialog_btn);
            }
            dialog.setContentView(view);
            // Showing happens here, so every create() call puts a dialog on screen.
            dialog.show();

            return dialog;
        }

        public Builder setTitleRes(int title) {
            // The resource is resolved when this setter is called, using the Builder's context.
            this.title = context.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButtonRes(int negativeBtnText, DialogInterface.OnClickListener listener) {
            // Needs a plain string resource, because getText returns a non-String CharSequence for
            // styled text, which this cast rejects.
            this.negativeText = (String) context.getText(negativeBtnText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeBtnText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeBtnText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButtonRes(int positiveBtnText, DialogInterface.OnClickListener listener) {
            // The same plain-string requirement applies to the positive button text.
            this.positiveText = (String) context.getText(positiveBtnText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveBtnText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveBtnText;
            this.positiveListener = listener;
            return this;
        }
    }
}
