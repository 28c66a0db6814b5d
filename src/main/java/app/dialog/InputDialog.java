/*
 * Shows a one-line text entry in a fragment-hosted alert dialog and reports the typed text through
 * a listener. Callers set the title, preset text and cancelability through Builder, attach a
 * Listener with setListener and an optional value with setValue, then call show. onCreateDialog
 * reads those fields when it builds the dialog. Confirm passes the EditText content and the stored
 * value to onConfirm, and cancel calls onCancel; both dismiss the dialog first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmero.yuzhiconnect.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class InputDialog<T> extends DialogFragment {

    public interface Listener<T> {
        void onConfirm(String text, T clickedItem);
        void onCancel();
    }

    public static class Builder {
        /**
         * Builder writes straight into this one instance, so build returns that same object, and
         * later setter calls on the builder still change it.
         */
        private InputDialog dialog = new InputDialog<String>();

        public InputDialog build() {
            return dialog;
        }

        public InputDialog.Builder setText(String defaultText) {
            dialog.defaultText = defaultText;
            return this;
        }


        public InputDialog.Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public InputDialog.Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }
    }

    private String title;
    private String defaultText;
    /**
     * Payload handed back unchanged in onConfirm; Builder never sets it, so it is null unless
     * setValue is called.
     */
    private T value;
    private InputDialog.Listener<T> listener;
    private boolean cancelable;

    public void setListener(InputDialog.Listener<T> listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.nordl0429_dialog_input, null);
        TextView tvTitle = v.findViewById(R.id.id__tv_title);
        EditText etContent = v.findViewById(R.id.id__et_content);

        tvTitle.setText(title);
        etContent.setText(defaultText);
        // Moves the cursor past the preset text so typing appends to it; skipped when no text was
        // given, because length would fail on null.
        if (defaultText != null) {
            etContent.setSelection(defaultText.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.haiqora_alert_dialog_soft_input)
                .setView(v)
                .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs, so the listener sees
                        // it already closing.
                        dismiss();
                        if (listener != null) {
                            listener.onConfirm(etContent.getText().toString(), value);
                        }
                    }
                });

        builder.setNegativeButton(R.string.s_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Dialog dialog = builder.create();
        // In practice cancelable only affects outside touches: the key listener below returns true
        // for BACK and consumes it, so the back key never closes this dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Does nothing when a fragment with this tag is already added, so repeated calls don't
        // stack duplicate dialogs.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            return;
        }
        // super.show can throw IllegalStateException, for example after the host has saved its
        // state; that failure is swallowed and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            //显示失败时忽略
        }
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
