/*
 * Title bar view that inflates a layout holding a title text and a back button. The two-argument
 * constructor reads the CommonTitle title attribute, inflates the layout and shows that title;
 * setOnBackClick then makes the back button finish the given activity.
 */
package com.NorteNo.Custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

public class HaiqoraCommonTitle extends FrameLayout {
    public String title;
    private TextView titleTextView;
    private ImageView backButton;

    /**
     * Does not inflate the layout, so the title and back views stay null; setTitleText and
     * setOnBackClick need a view built with the two-argument constructor.
     */
    public HaiqoraCommonTitle(Context context) {
        super(context);
    }

    public HaiqoraCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        title = typedArray.getString(R.styleable.CommonTitle_title);
        // The title is read before recycling, since the TypedArray must not be used after recycle.
        typedArray.recycle();
        initView(context, title);
    }

    public HaiqoraCommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context, String title) {
        LayoutInflater.from(context).inflate(R.layout.nordl0429_layout_common_title, this, true);
        titleTextView = findViewById(R.id.id__title_tv); // Initialize the title text view
        backButton = findViewById(R.id.id__back_btn); // Initialize the back button
        setTitleText(title);
    }

    public void setOnBackClick(Activity activity) {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null activity makes the click do nothing.
                if (activity != null)
                    activity.finish();
            }
        });
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }
}
