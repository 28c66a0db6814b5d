/*
 * List row made of a name label and a check box, both inflated from a layout; its checked state
 * and text are passed straight to those two child views.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

public class HaiqoraChoiceListItemView extends LinearLayout {
    private TextView nameView;
    private CheckBox checkBox;

    public HaiqoraChoiceListItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the returned view is this layout and the lookups search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.nordl0429_listview_item_layout, this, true);
        nameView = (TextView) view.findViewById(R.id.id__author);
        checkBox = (CheckBox) view.findViewById(R.id.id__radio);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setName(String text) {
        nameView.setText(text);
    }
}
