/*
 * Keeps every behaviour of HaiqoraPayYunServiceActivity and only overrides serviceTitle, so the
 * title always reads as the phone ring service, whatever "pt" holds.
 */
package com.belmero.yuzhiconnect.view.cloud;

import com.belmero.yuzhiconnect.R;

/**
 * Stands in for the phone call reminder service purchase screen; like the cloud one it has no
 * payment provider, so the service stays unpaid. Extras: "umid", "name", "channel".
 */
public class HaiqoraPayPhoneRingServiceActivity extends HaiqoraPayYunServiceActivity {

    @Override
    public int serviceTitle() {
        return R.string.ui_phone_ring_service;
    }
}
