/*
 * Lets the user pick one string from a list shown as radio buttons in a scrollable alert dialog,
 * and reports the chosen index and text. Builder sets the title, items and cancelability on one
 * instance, and setSelected preselects a matching item. onSaveInstanceState stores these under
 * radio_dialog_ keys, and onCreateDialog reads them back before building the views. On confirm,
 * the buttons list filled during that build is scanned for the checked entry.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmero.yuzhiconnect.R;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class RadioDialog extends DialogFragment {

    private RadioDialog.Listener listener;

    public interface Listener {
        void onConfirm(int which, String text);
        void onCancel();
    }

    public static class Builder {
        private RadioDialog dialog = new RadioDialog();

        public RadioDialog build() {
            return dialog;
        }

        public RadioDialog.Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public RadioDialog.Builder setItems(String[] items) {
            dialog.items = items;
            return this;
        }

        public RadioDialog.Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }
    }

    private String title;
    /**
     * Text of the item to preselect; the confirm handler overwrites it with the checked button's
     * text.
     */
    private String selected;
    private String items[];
    private boolean cancelable;

    public void setListener(RadioDialog.Listener listener) {
        this.listener = listener;
    }

    /**
     * Holds the buttons in item order, so a position in this list equals the item index reported
     * to onConfirm.
     */
    private ArrayList<RadioButton> buttons = new ArrayList<>();
    public ArrayList<RadioButton> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<RadioButton> buttons) {
        this.buttons = buttons;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    private int dpToPx(Context c, float dp) {
        Resources r = c.getResources();
        // Rounds to the nearest pixel: at density 1.5, 16dp gives 24.5, truncated to 24, and 8dp
        // gives 12.5, truncated to 12.
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Saved values replace the builder's only on recreation; on a first show the bundle is
        // null and the fields set through Builder are used.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("radio_dialog_title");
            items = savedInstanceState.getStringArray("radio_dialog_items");
            selected = savedInstanceState.getString("radio_dialog_selected");
            cancelable = savedInstanceState.getBoolean("radio_dialog_cancelable");
        }
        RadioGroup radioGroup = new RadioGroup(getActivity());
        radioGroup.setId(R.id.id__radio_group);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // One params object is shared by every button: 16dp left margin, 8dp top margin, no right
        // or bottom margin.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(getActivity(), 16.0f),
                dpToPx(getActivity(), 8.0f), 0, 0);

        if (items != null) {
            // Cleared first because onCreateDialog can run again on the same instance; stale
            // buttons left in the list would shift the indexes used on confirm.
            buttons.clear();
            for (int i = 0; i < items.length; i++) {
                RadioButton rad = new RadioButton(getActivity());
                rad.setTextColor(getResources().getColor(R.color.haiqora_color_text));
                rad.setText(items[i]);
                buttons.add(rad);
                // Added before check is called because RadioGroup gives an id-less RadioButton a
                // generated id when it is added as a child, and check needs that id.
                radioGroup.addView(rad, params);
                // Exact, case-sensitive text match; if several items equal selected, the last of
                // them ends up checked, since RadioGroup keeps only one checked.
                if (items[i].equals(selected)) {
                    radioGroup.check(rad.getId());
                }
            }
        }
        ScrollView sv = new ScrollView(getActivity());
        sv.addView(radioGroup, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.haiqora_alert_dialog)
                .setTitle(title)
                .setView(sv)
                .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (listener != null) {
                            // The loop keeps the last checked button: with items A, B, C and B
                            // checked it reports 1 and "B". With nothing checked, id stays 0 and
                            // selected keeps its earlier value, which may be null.
                            int id = 0;
                            for (int i = 0; i < buttons.size(); i++) {
                                RadioButton button = buttons.get(i);
                                if (button.isChecked()) {
                                    selected = (String) button.getText();
                                    id = i;
                                }
                            }
                            listener.onConfirm(id, selected);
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
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        // Returning true for BACK consumes the key, so the back key never closes the dialog even
        // when cancelable is true.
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

    /**
     * Only the title, items, selected text and cancelability survive recreation; the listener and
     * the buttons list are not saved.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("radio_dialog_title", title);
        outState.putStringArray("radio_dialog_items", items);
        outState.putString("radio_dialog_selected", selected);
        outState.putBoolean("radio_dialog_cancelable", cancelable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
