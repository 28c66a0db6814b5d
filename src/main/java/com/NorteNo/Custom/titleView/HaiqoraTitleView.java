/*
 * Title bar view with an optional left image, a title, and a right area that shows either an image
 * or text. The only constructor reads the TitleView attributes, inflates the layout, caches its
 * child views, then pushes each attribute through the matching setter; those setters stay public
 * for later changes. Resource ids of 0, meaning the attribute was absent, hide the matching image
 * or keep the layout's own background. setOnViewClick routes taps on the left and right areas to
 * one listener.
 */
package com.NorteNo.Custom.titleView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.belmero.yuzhiconnect.R;

public class HaiqoraTitleView extends RelativeLayout {
    public String titleName;
    public int leftImgRes;
    public int rightImgRes;
    public String rightText;
    public int backgroundColor;
    private RelativeLayout titleRl;
    private RelativeLayout leftRl;
    private ImageView leftImg;
    private TextView titleTv;
    private RelativeLayout rightRl;
    private ImageView rightImg;
    private TextView rightTv;
    /**
     * Kept for the ContextCompat color lookups in setBackground and setTitleTextColor.
     */
    private Context context;

    public HaiqoraTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        titleName = typedArray.getString(R.styleable.TitleView_title_name);
        leftImgRes = typedArray.getResourceId(R.styleable.TitleView_left_img, 0);
        rightImgRes = typedArray.getResourceId(R.styleable.TitleView_right_img, 0);
        rightText = typedArray.getString(R.styleable.TitleView_right_text);
        // Holds a color resource id, not a color value; it is resolved in setBackground.
        backgroundColor = typedArray.getResourceId(R.styleable.TitleView_background_color, 0);
        typedArray.recycle();
        initView(context, titleName, leftImgRes, rightImgRes, rightText, backgroundColor);
    }

    private void initView(Context context, String titleName, int leftImgRes, int rightImgRes, String rightText, int backgroundColor) {
        LayoutInflater.from(context).inflate(R.layout.nordl0429_layout_title, this, true);
        titleRl = findViewById(R.id.id__title_rl);
        leftRl = findViewById(R.id.id__left_rl);
        leftImg = findViewById(R.id.id__left_img);
        titleTv = findViewById(R.id.id__title_tv);
        rightRl = findViewById(R.id.id__right_rl);
        rightImg = findViewById(R.id.id__right_img);
        rightTv = findViewById(R.id.id__right_text);
        setBackground(backgroundColor);
        setTitleText(titleName);
        setLeftImgId(leftImgRes);
        setRightImgId(rightImgRes);
        // Runs after setRightImgId so that non-empty right text hides the right image: with
        // right_img set and right_text "Save", only the text shows.
        setRightText(rightText);
    }

    public void makeTitleBold() {
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public String getTitleText() {
        return titleTv.getText().toString();
    }

    /**
     * Colors titleRl rather than this view, and takes a color resource id, unlike
     * View.setBackground, which takes a Drawable.
     */
    public void setBackground(@ColorRes int id) {
        if (id != 0) {
            titleRl.setBackgroundColor(ContextCompat.getColor(context, id));
        }
    }

    public void setLeftImgId(@DrawableRes int id) {
        if (id == 0) {
            leftImg.setVisibility(GONE);
        } else {
            leftImg.setImageResource(id);
            leftImg.setVisibility(VISIBLE);
        }
    }

    /**
     * The listener must be non-null at click time; taps on rightRl and on rightTv both go to
     * onRightClick with the tapped view.
     */
    public void setOnViewClick(final OnTitleClickListener listener) {
        leftRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick(v);
            }
        });
        rightRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(v);
            }
        });
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(v);
            }
        });
    }

    public void setRightImgId(@DrawableRes int id) {
        if (id == 0) {
            rightImg.setVisibility(GONE);
        } else {
            rightImg.setImageResource(id);
            rightImg.setVisibility(VISIBLE);
        }

    }

    /**
     * Empty or null text hides the text but does not bring back an image hidden by an earlier
     * call; calling setRightImgId afterwards shows the image alongside the text.
     */
    public void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            rightTv.setVisibility(GONE);
        } else {
            rightImg.setVisibility(GONE);
            rightTv.setVisibility(VISIBLE);
            rightTv.setText(text);
        }

    }

    public void setTitleText(String string) {
        titleTv.setText(string);
    }

    /**
     * Expects a color resource id, resolved through the stored context.
     */
    public void setTitleTextColor(int id) {
        titleTv.setTextColor(ContextCompat.getColor(context, id));
    }

    public interface OnTitleClickListener {
        void onRightClick(View view);

        void onLeftClick(View view);
    }
}
