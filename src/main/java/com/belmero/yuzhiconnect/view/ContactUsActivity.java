/*
 * Opens a screen that only shows the contact layout; start launches it from any context, and
 * initContent adds nothing beyond the parent's behaviour.
 */
package com.belmero.yuzhiconnect.view;

import android.content.Context;
import android.content.Intent;

import com.belmero.yuzhiconnect.R;

public class ContactUsActivity extends HaiqoraWithBackActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContent() {
        super.initContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_contact;
    }
}
