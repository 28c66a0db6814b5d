/*
 * Static document viewer. start puts the chosen ProtocolType into the intent. readIntentExtras
 * restores it during the base class's intent check, which runs before initViews. initViews then
 * picks the title and body strings for that type. launch and launchProtocol are both shortcuts to
 * start.
 */
package com.belmero.yuzhiconnect.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.PrivacyLayout;

/**
 * Shows the privacy policy or the user agreement, with the links to both documents below it.
 */
public class HaiqoraPrivacyPolicyActivity extends HaiqoraWithBackActivity {

    public static final String EXTRA_PROTOCOL_TYPE = "protocol_type";

    /**
     * Kept when the extra is missing or of another type, so a plain intent shows the privacy
     * policy.
     */
    private PrivacyLayout.ProtocolType protocolType = PrivacyLayout.ProtocolType.PrivacyPolicy;

    public static void start(Context context, PrivacyLayout.ProtocolType type) {
        Intent intent = new Intent(context, HaiqoraPrivacyPolicyActivity.class);
        intent.putExtra(EXTRA_PROTOCOL_TYPE, type);
        context.startActivity(intent);
    }

    /** Opens the privacy policy. */
    public static void launch(Context context) {
        start(context, PrivacyLayout.ProtocolType.PrivacyPolicy);
    }

    public static void launchProtocol(Context context, PrivacyLayout.ProtocolType type) {
        start(context, type);
    }

    @Override
    public boolean readIntentExtras(Intent intent) {
        Object type = intent.getSerializableExtra(EXTRA_PROTOCOL_TYPE);
        // getSerializableExtra gives null when the extra is absent, and instanceof rejects both
        // null and other types.
        if (type instanceof PrivacyLayout.ProtocolType) {
            protocolType = (PrivacyLayout.ProtocolType) type;
        }
        // Always true: a bad or missing type never rejects the intent; the screen falls back to
        // the default.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_privacy_policy;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any type other than UserAgreement shows the privacy policy texts.
        boolean agreement = protocolType == PrivacyLayout.ProtocolType.UserAgreement;
        ((TextView) findViewById(R.id.id__tv_policy_title)).setText(
                agreement ? R.string.acc_user_agreement : R.string.acc_privacy_policy);
        ((TextView) findViewById(R.id.id__tv_policy_content)).setText(
                agreement ? R.string.acc_user_agreement_content : R.string.acc_privacy_policy_content);
        // Only the two links are wanted here, not the consent check box.
        ((PrivacyLayout) findViewById(R.id.id__privacy_layout)).hideCheckBox();
    }
}
