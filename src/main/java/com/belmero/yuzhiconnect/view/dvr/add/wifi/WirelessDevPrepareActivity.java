/*
 * Walks the user through two preparation steps for a wireless camera before Wi-Fi entry. bindViews
 * plays the first animation. The first next press switches the title, tip and animation to step
 * two, and the next press opens HaiqoraQRSetInputWifiActivity. The listen-fail button shows a
 * dialog with reset tips. The layout is shared with OnlineDevPrepareActivity.
 */
package com.belmero.yuzhiconnect.view.dvr.add.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class WirelessDevPrepareActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.img_prepare)
    public ImageView img_prepare;
    @BindView(R.id.id__title)
    public TextView id__title;
    /**
     * The tip text is bound to the tv_power_state view of the shared layout.
     */
    @BindView(R.id.tv_power_state)
    public TextView tv_tips;
    /**
     * 1 while the first animation is shown and 2 after the first next press; it never goes back,
     * so each later press opens the Wi-Fi input screen again.
     */
    public int step = 1;
    private String deviceName;

    public static void launch(Context context) {
        Intent intent = new Intent(context, WirelessDevPrepareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_dev_prepare;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // Returning false from both callbacks lets Glide go on to display the image or handle the
        // failure itself; the listener only changes the loop count.
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Only an animated GIF has a loop count, and any other drawable is shown as is;
                // with 20 the animation stops after twenty plays.
                if (resource instanceof GifDrawable) {
                    //设置循环次数
                    ((GifDrawable) resource).setLoopCount(20);

                }
                return false;
            }
        };
        Glide.with(getActivity()).load(R.drawable.wifi_dev_start)
                .listener(requestListener).into(img_prepare);
    }

    @OnClick({R.id.id__tv_next, R.id.id__tv_listen_fail})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id__tv_next) {
            // Step 1 advances the guide in place instead of leaving the screen.
            if (step == 1) {
                step++;
                id__title.setText(R.string.start_cam_config);
                tv_tips.setText(R.string.start_cam_config1);
                RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if (resource instanceof GifDrawable) {
                            //设置循环次数
                            ((GifDrawable) resource).setLoopCount(20);

                        }
                        return false;
                    }
                };
                // Same loop limit as the first animation.
                Glide.with(getActivity()).load(R.drawable.wifi_dev_start1)
                        .listener(requestListener).into(img_prepare);
            } else {
                // From step 2 on, this screen stays open and the input screen opens above it.
                HaiqoraQRSetInputWifiActivity.launch(this);
            }


        } else if (view.getId() == R.id.id__tv_listen_fail) {
            // A null listener on the confirm button just closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.no_sound_or_wait_net))
                    .setMessage(R.string.reset_tips)
                    .setPositiveButton(R.string.confirms_, null).show();
        }
    }
}
