/*
 * Shows the user's full name from WebSdkApi in a text view when listeners are initialised, after
 * reading the app version name with a prefix and logging it.
 */
package com.belmero.yuzhiconnect.view.main;

import android.widget.TextView;

import butterknife.BindView;

import com.belmero.yuzhiconnect.R;

import app.client.WebSdkApi;
import app.base.BaseFragment;
import app.util.AppUtils;
import app.util.LogUtils;

public class TrafficFragment extends BaseFragment{

    @BindView(R.id.id__tv_personal_center)
    public TextView haiqoratvPersonalCenter;
    private String versionName;
    
    @Override
    public void initListeners() {
        super.initListeners();
        // A failure reading the version is printed and ignored; the name is still set below, and
        // versionName stays null.
        try {
            versionName = AppUtils.getVersionWithPrefix(getActivity());
            LogUtils.log("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        haiqoratvPersonalCenter.setText(WebSdkApi.getInstance().getUserInfo().getFullName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_mine;
    }
}
