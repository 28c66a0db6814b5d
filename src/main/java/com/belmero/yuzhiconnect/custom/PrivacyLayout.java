/*
 * A LinearLayout that inflates the privacy layout into itself and wires its agreement controls. It
 * exposes the agree checkbox through isAgreed and hideCheckBox. Its two link texts open the
 * privacy policy screen and the user agreement screen, with ProtocolType choosing the document.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraPrivacyPolicyActivity;

/**
 * 用户隐私协议view
 */
public class PrivacyLayout extends LinearLayout {

    /**
     * 协议类型（隐私协议 或 用户协议）
     */
    public enum ProtocolType{
        PrivacyPolicy,//隐私协议
        UserAgreement//用户协议
    }


    /**
     * 同意协议checkbox
     */
    public CheckBox agreeCheckBox;
    public PrivacyLayout(Context context) {
        super(context);
        setupViews(context);
    }

    public PrivacyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PrivacyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Every constructor runs setupViews, so the checkbox is set when this is called.
     */
    public boolean isAgreed(){
        return agreeCheckBox.isChecked();
    }

    public void hideCheckBox(){
        if(agreeCheckBox != null){
            agreeCheckBox.setVisibility(View.GONE);
        }
    }

    public void setupViews(Context context){
        // Inflating with this as the root attaches the layout's children to this view and returns
        // it, so the cast refers to the PrivacyLayout itself.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_privacy,this);
        agreeCheckBox = view.findViewById(R.id.ck_agree);
        // The first link uses launch without a ProtocolType; the second passes UserAgreement
        // explicitly.
        view.findViewById(R.id.id__txtHyperlink1).setOnClickListener(v -> {
            HaiqoraPrivacyPolicyActivity.launch(context);
        });
        view.findViewById(R.id.id__txtHyperlink2).setOnClickListener(v -> {
            HaiqoraPrivacyPolicyActivity.launchProtocol(context,ProtocolType.UserAgreement);
        });
    }
}
