/*
 * Preparation screen shown before a network setup step. It plays an animated image and, on Next,
 * forwards the Wi-Fi name and password to the second step of the AP, QR or Bluetooth flow chosen
 * by the action string. start puts the action and credentials into the intent, parseIntent copies
 * them into fields, and onViewClicked reads those fields. The other button shows a tip dialog.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.wifi.HaiqoraQRSet2Activity;
import com.belmero.yuzhiconnect.view.dvr.ble.HaiqoraBLESet2Activity;

public class HaiqoraDevPrepareActivity extends HaiqoraWithBackActivity {


    /**
     * One of these three values must be passed as action to start; any other value, or null, makes
     * Next do nothing.
     */
    public static final String AP_SET_ACTION= "ACTION_AP_SET";

    public static final String QR_SET_ACTION = "ACTION_QR_SET";

    public static final String BLE_SET_ACTION = "ACTION_BLE_SET";

    /**
     * Filled by parseIntent from the launching intent; onViewClicked relies on these fields, so
     * they must be set before any click.
     */
    private String action;

    private String wifiSsid;

    private String wifiPwd;

    @BindView(R.id.img_prepare)
    public ImageView img_prepare;

    public static void start(Context context, String action, String wifiSsid, String wifiPwd) {
        Intent intent = new Intent(context, HaiqoraDevPrepareActivity.class);
        intent.putExtra("action", action);
        // The key "wifiSSid" must match the key read in parseIntent exactly, including its letter
        // case.
        intent.putExtra("wifiSSid", wifiSsid);
        intent.putExtra("wifiPwd", wifiPwd);

        context.startActivity(intent);

    }



    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);


        // The listener only changes playback when the loaded drawable is a GifDrawable; other
        // drawables are shown as they are.
        Glide.with(getActivity()).load(R.drawable.ap_wait)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// Returning false lets Glide continue with its normal failure handling for
						// the target.
						return false;
					}

					@Override
					public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            // The animation repeats 20 times and then stops instead of looping
                            // forever.
                            gifDrawable.setLoopCount(20); // 可以設定值，表示需要重新幾次
                        }
						/* 通常都是需要return false，要不然也是要寫以callback方式丟出去 */
						return false;
					}
				})
				.into(img_prepare);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_dev_prepare;
    }


    @OnClick({R.id.id__tv_next, R.id.id__tv_listen_fail})
    public void onViewClicked(View view) {
        // Next dispatches on action; the QR and Bluetooth steps also receive an empty string as
        // their first argument along with the credentials.
        if (view.getId() == R.id.id__tv_next) {
            if (AP_SET_ACTION.equals(action)) {
                HaiqoraAPSet2Activity.start(getActivity(),  wifiSsid, wifiPwd);
            } else if (QR_SET_ACTION.equals(action)) {
                HaiqoraQRSet2Activity.startWithCredentials(getActivity(),"",  wifiSsid, wifiPwd);
            } else if (BLE_SET_ACTION.equals(action)) {
                HaiqoraBLESet2Activity.start(getActivity(), "", wifiSsid, wifiPwd);
            }

        } else if (view.getId() == R.id.id__tv_listen_fail) {
            // The confirm button has no handler, so it only closes the dialog.
            new AlertDialog.Builder(this).setTitle(getString(R.string.no_sound_or_wait_net))
                    .setMessage(R.string.reset_tips)
                    .setPositiveButton(R.string.confirms_, null).show();
        }
    }


    @Override
    public boolean parseIntent(Intent intent) {
        // Values are read from getIntent() rather than the intent argument; the base class's
        // parseIntent result is returned unchanged.
        action = getIntent().getStringExtra("action");
        wifiSsid = getIntent().getStringExtra("wifiSSid");
        wifiPwd = getIntent().getStringExtra("wifiPwd");

        return super.parseIntent(intent);
    }



}
