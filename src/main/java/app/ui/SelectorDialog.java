/*
 * A bottom-anchored, full-width dialog fragment that lists string items as tappable rows under an
 * optional title, with 1dp dividers between rows and a cancel button. onCreate reads the title and
 * items back from the fragment arguments, and onCreateView builds the rows from them. Tapping a
 * row reports its index to the item listener, closes the dialog and recolors the rows. The cancel
 * button and the back key both notify the cancel listener. showDialog and showWithTransaction add
 * the fragment through a transaction after writing DialogFragment's show flags by reflection.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmero.yuzhiconnect.R;

import app.common.util.DisplayUtils;
import app.util.LogUtils;

import java.lang.reflect.Field;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class SelectorDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Used when the framework recreates the fragment; onCreate then restores the title and items
     * from the saved arguments.
     */
    public SelectorDialog() {
    }

    @SuppressLint("ValidFragment")
    public SelectorDialog(String title, String... items) {
        this.title = title;
        this.items = items;
        // Kept in the arguments too, so that a dialog the system recreates (e.g. on rotation)
        // through the empty constructor still has its title and items.
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putStringArray("items", items);
        setArguments(arguments);
    }

    private String title;
    private String items[];

    // 当前选中的位置
    private int selectedIndex = -1;
    /**
     * When false, updateSelection returns at once and every row keeps the normal text color it got
     * in onCreateView.
     */
    private boolean selectionEnabled = true;

    private LinearLayout itemLayout;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private OnItemSelectedListener itemListener;

    private OnCancelListener cancelListener;

    /**
     * Sets a field by name through reflection; any exception, such as a missing field, is printed
     * and swallowed so that the caller carries on.
     */
    private void setPrivateField(String name, Object target, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * selectedIndex must be a valid position in items here; the initial -1 is not.
     */
    public String getSelectedText() {
        return items[selectedIndex];
    }

    /**
     * Counts only the TextView children and skips the divider Views between them. So index 2 maps
     * to the fifth child (row, divider, row, divider, row), and that row turns red while every
     * other row gets the text color. With -1, no row matches, so every row gets the text color.
     */
    private void updateSelection(int index) {
        if (!selectionEnabled) return;

        LogUtils.log("llItemView.getChildCount(): " + itemLayout.getChildCount());
        int validIndex = 0;
        for (int i=0; i<itemLayout.getChildCount(); i++) {
            View view = itemLayout.getChildAt(i);
            if (view instanceof TextView) {
                if (validIndex == index) {
                    ((TextView)view).setTextColor(getResources().getColor(R.color.haiqora_color_red));
                }
                else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.haiqora_color_text));
                }

                validIndex++;
            }
        }
    }

    /**
     * Only stores the index; onViewCreated uses it to color the rows, so set it before the dialog
     * is shown.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The rows exist by this point because onCreateView has already built them, so the stored
        // index can be applied.
        updateSelection(selectedIndex);
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setItemListener(OnItemSelectedListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is non-null here because the fragment builds its dialog before this
        // callback.
        Window window = this.getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Gravity BOTTOM plus the full display width in pixels makes the dialog span the screen
        // along its lower edge.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // 返回键时通知取消
        this.getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Told once, on the key's release; the key's press comes here too.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
                // Returning false leaves the back key to the dialog's own handling, so the key is
                // not swallowed here.
                return false;
            }
        });
        // Taps outside the dialog do not close it.
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument values replace anything the constructor set, so a recreated instance shows the
        // same title and items.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            items = getArguments().getStringArray("items");
        }
        // 1: 无标题样式
        this.setStyle(1, R.style.haiqora_window_background);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.log("onCreateView");
        View view = inflater.inflate(R.layout.nordl0429_dialog_selector, container, false);

        TextView tvTitle = view.findViewById(R.id.id__tv_title);
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        else {
            tvTitle.setText(title);
        }

        TextView tvCancel = view.findViewById(R.id.id__btn_cancel);
        tvCancel.setText(R.string.strings__cancel);
        tvCancel.setOnClickListener(this);

        itemLayout = view.findViewById(R.id.id__ll_item_view);
        // Each row's tag holds its position, which the click handler reads back. A divider follows
        // every row except the last, so three items give five children.
        for (int i=0; i<items.length; i++) {
            final TextView item = new TextView(getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.size_14);
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(getContext().getResources().getColor(R.color.haiqora_color_text));
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int)(item.getTag());
                    // A recreated dialog has no item listener (listeners are not kept), so the
                    // tap only closes it.
                    if (itemListener != null) itemListener.onItemSelected(index);
                    SelectorDialog.this.dismissAllowingStateLoss();
                    // Highlights the tapped row unless selection is disabled; selectedIndex is not
                    // changed by a tap, so getSelectedIndex still returns the value set through
                    // setSelectedIndex.
                    updateSelection(index);
                }
            });
            itemLayout.addView(item, param);

            if (i < (items.length-1)) {
                View divider = new View(getContext());
                // The divider height is 1dp, converted to pixels for this device.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 1));
                divider.setBackgroundColor(getContext().getResources().getColor(R.color.haiqora_color_F6F6F6));
                itemLayout.addView(divider, params);
            }
        }

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LogUtils.log("onCreateDialog");
        // Only adds logging; the dialog is the default one, with the no-title style set in
        // onCreate.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The flags are written first, then the fragment is added under the given tag.
     * commitAllowingStateLoss commits even after the host has saved its state, but the change can
     * be lost if that state is later restored.
     */
    public void showDialog(FragmentManager manager, String tag) {
        setPrivateField("mDismissed", this, false);
        setPrivateField("mShownByMe", this, true);

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void showWithTransaction(FragmentTransaction transaction, String tag) {
        setPrivateField("mDismissed", this, false);
        setPrivateField("mShownByMe", this, true);

        transaction.add(this, tag);
        // mViewDestroyed is cleared after the add is queued and before the commit.
        setPrivateField("mViewDestroyed", this, false);

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses the dialog first, then notifies; clicks on any other id are ignored.
        if (v.getId() == R.id.id__btn_cancel) {
            this.dismissAllowingStateLoss();

            if (this.cancelListener != null) this.cancelListener.onCancel();
        }
    }
}
