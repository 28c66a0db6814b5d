/*
 * Fills the about screen with a title built from two string resources, the app version with an
 * update marker when one is flagged, and the first two server host addresses. The matching binding
 * class injects the views, and initContent reads the version once into versionName before showing
 * it. The privacy layout is shown with its check box hidden, since nothing is agreed to here.
 */
package com.belmero.yuzhiconnect.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.PrivacyLayout;

import app.client.WebSdkApi;
import app.util.LogUtils;
import app.util.AppUtils;
import app.core.Constants;

public class HaiqoraAboutVersionActivity extends HaiqoraWithBackActivity {

    /**
     * Stays null if reading the version throws.
     */
    private String versionName;

    @BindView(R.id.id__version)
    public TextView haiqoraversion;
    @BindView(R.id.id__server)
    public TextView haiqoraserver;
    @BindView(R.id.id__title)
    public TextView haiqoratitle;
    @BindView(R.id.tv_update_tip)
    public TextView tv_update_tip;
    @BindView(R.id.pl_privacy)
    public PrivacyLayout pl_privacy;

    public static void start(Context context){
        Intent intent = new Intent(context, HaiqoraAboutVersionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContent() {
        super.initContent();
        // Two spaces separate the two strings, so the result is the about label, a gap, then the
        // app name.
        String text = getString(R.string.about_ss_) + "  " + getString(R.string.app_names_);
        haiqoratitle.setText(text);
        try {
            versionName = AppUtils.getVersionWithPrefix(getActivity());
            LogUtils.debug("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pl_privacy.hideCheckBox();
        if(Constants.hasNewVersion){
            // append keeps any text the layout already places before the version. The red dot is
            // drawn at the right end at its own intrinsic size, and the update tip is shown with
            // it.
            haiqoraversion.append(versionName);
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.circle_red);
            haiqoraversion.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            tv_update_tip.setVisibility(View.VISIBLE);
        }else{
            haiqoraversion.append(versionName);
            tv_update_tip.setVisibility(View.GONE);
        }
        // Without hosts the server line keeps its layout text. Otherwise it reads as
        // Ser:first,second.
        String[] hosts = WebSdkApi.getInstance().getHostAddresses();
        if (hosts != null) {
            text = "Ser:" + hosts[0] + "," + hosts[1];
            haiqoraserver.setText(text);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_about;
    }
}
