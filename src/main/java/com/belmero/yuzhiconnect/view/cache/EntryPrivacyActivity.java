/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package com.belmero.yuzhiconnect.view.cache;

import android.app.Activity;

public class EntryPrivacyActivity extends Activity {
}
