/*
 * Shows a titled message with an optional icon and an optional cancel button as a fragment-hosted
 * alert dialog. Builder writes straight into one instance, and onCreateDialog turns those fields
 * into an AlertDialog. onSaveInstanceState stores the fields under md_ keys, and onCreate reads
 * them back when the fragment is recreated. Confirm and cancel both dismiss the dialog before
 * notifying the listener. The listener is not part of the saved state and must be set again on a
 * recreated instance.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmero.yuzhiconnect.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class MessageDialog extends DialogFragment {

    private String title;
    /**
     * Starts as empty text so tvMessage never receives null; setMessage and the restore path in
     * onCreate keep it non-null.
     */
    private String message = "";
    /**
     * Resource id handed to setIcon; it stays 0 when the builder never sets it.
     */
    private int iconId;
    private boolean showCancel;
    private boolean cancelable;

    public interface Listener {
        void onConfirm();
        void onCancel();
    }

    private Listener listener;

    public static class Builder{
        private MessageDialog dialog = new MessageDialog();
        public MessageDialog build() {
            return dialog;
        }

        public Builder setIconId(int iconId) {
            dialog.iconId = iconId;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            dialog.showCancel = showCancel;
            return this;
        }

        public Builder setMessage(String message) {
            // Null and empty input both become "", so this field never holds null.
            if (TextUtils.isEmpty(message)) {
                dialog.message = "";
            } else {
                dialog.message = message;
            }
            return this;
        }
        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated and the builder's values are
        // gone, so every field is read back from the keys that onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("md_title");
            message = savedInstanceState.getString("md_message", "");
            iconId = savedInstanceState.getInt("md_icon_id");
            showCancel = savedInstanceState.getBoolean("md_show_cancel");
            cancelable = savedInstanceState.getBoolean("md_cancelable");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("md_title", title);
        outState.putString("md_message", message);
        outState.putInt("md_icon_id", iconId);
        outState.putBoolean("md_show_cancel", showCancel);
        outState.putBoolean("md_cancelable", cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated with a null parent because setView hands the view to the AlertDialog, which
        // attaches it itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message, null);
        TextView tvMessage = v.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setIcon(iconId)
                .setView(v)
                .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses before notifying, so the listener runs while the dialog is
                        // already closing.
                        dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        // Without showCancel no negative button exists, so onCancel can't be triggered from this
        // dialog.
        if (showCancel) {
                    builder.setNegativeButton(R.string.s_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            if (listener != null) {
                                listener.onCancel();
                            }

                        }
                    });
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        // Cancelling by an outside touch closes the dialog without calling onCancel, since no
        // cancel listener is registered.
        dialog.setCancelable(cancelable);
        // Returning true for BACK consumes the key, so even with cancelable true the back key
        // never closes the dialog; only an outside touch can cancel it then.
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
        // Skips showing when a fragment with this tag is already added, and swallows the
        // IllegalStateException super.show may throw once the host's state is saved.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            //显示失败时忽略
        }
    }
}
