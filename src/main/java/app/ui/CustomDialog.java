/*
 * Builds a title-less dialog from an inflated layout and shows it right away. The Builder collects
 * the title, message, button texts and listeners, and create() reads the texts once to set up the
 * views. Click handlers ask the Builder for its listener only when a click happens, so a listener
 * replaced after create() is the one that gets called. A positive click handler is attached only
 * if a positive listener was set before create().
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

public class CustomDialog extends Dialog {

	/**
	 * Window features must be requested before any content is added, which is why both
	 * constructors do it before create() attaches the layout.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.haiqora_mydialog);
			dialog.setCanceledOnTouchOutside(false);
			// The layout is inflated with no parent, so the layout params passed to addContentView
			// below are what size it.
			View layout = View.inflate(context, R.layout.nordl0429_mydialog2, null);
			dialog.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.id__title)).setText(title);
			// A null or empty message hides the whole center block. GONE also frees the space the
			// block would have taken.
			if (!TextUtils.isEmpty(message)) {
				((RelativeLayout) layout.findViewById(R.id.id__center)).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.id__message)).setText(message);
			} else {
				((RelativeLayout) layout.findViewById(R.id.id__center)).setVisibility(View.GONE);
			}

			// Only null hides a button. An empty string still shows it, with blank text.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.id__positiveButton)).setText(positiveText);

				// With text but no listener, the positive button has no handler, so clicking it
				// neither calls back nor dismisses. A listener that is set must dismiss the dialog
				// itself.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.id__positiveButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getPositiveListener(Builder.this).onClick(dialog, Dialog.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.id__positiveButton).setVisibility(View.GONE);
			}

			if (negativeText != null) {
				((Button) layout.findViewById(R.id.id__negativeButton)).setText(negativeText);
				((Button) layout.findViewById(R.id.id__negativeButton)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The negative button closes the dialog by itself only when no listener is
						// set. A listener it calls is responsible for dismissing.
						if (getNegativeListener(Builder.this) != null) {
							getNegativeListener(Builder.this).onClick(dialog, Dialog.BUTTON_NEGATIVE);
						} else {
							dialog.dismiss();
						}

					}
				});
			} else {
				layout.findViewById(R.id.id__negativeButton).setVisibility(View.GONE);
			}
			// When exactly one button is visible, that button gets the alternate background
			// drawable instead of its default one.
			if (positiveText == null && negativeText != null) {
				((Button) layout.findViewById(R.id.id__negativeButton)).setBackgroundResource(R.drawable.haiqora_alertdialog_btn3);
			}
			if (positiveText != null && negativeText == null) {
				((Button) layout.findViewById(R.id.id__positiveButton)).setBackgroundResource(R.drawable.haiqora_alertdialog_btn3);
			}
			dialog.setContentView(layout);
			
			// create() shows the dialog before returning, so callers receive a dialog that is
			// already visible.
			dialog.show();
			return dialog;
		}

		/**
		 * Resolves a string resource id through the builder's context.
		 */
		public Builder setTitle(int title) {
			this.title =  (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(int negativeText, DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(int positive, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positive);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String posiText, DialogInterface.OnClickListener listener) {
			this.positiveText = posiText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Static accessors that the click handlers call at click time to read the Builder's
		 * current listener.
		 */
		public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
			return builder.positiveListener;
		}

		public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
			return builder.negativeListener;
		}

		public Builder setMessage(String msg) {
			this.message = msg;
			return this;
		}

	}
}
