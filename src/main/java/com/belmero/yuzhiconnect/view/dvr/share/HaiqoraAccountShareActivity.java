/*
 * Collects a recipient account and a display name, then shares one node with the permission list
 * chosen by the caller. start packs the node and the permissions into the Intent, readIntentExtras
 * unpacks them into nodeIds and permissions, and initViews enables the confirm button only while
 * the account field has text. A tap on that button runs submitShare, which may add a country code
 * to the account, calls DeviceApi.shareNodes and reports the result in a MessageDialog whose title
 * is the string resource the callback returns.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.core.util.PingThread;
import ui.dialog.MessageDialog;

import java.util.ArrayList;

public class HaiqoraAccountShareActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.shar_user_et)
    public EditText sharUserEt;
    @BindView(R.id.shar_user_name)
    public EditText sharUserName;
    @BindView(R.id.confirm_btn)
    public Button confirm_btn;

    /**
     * Filled from the launching Intent by readIntentExtras with exactly one id, that of the passed
     * node; shareNodes receives the whole list.
     */
    private ArrayList<String> nodeIds=new ArrayList(); //要分享的nodeid
    private int shareCount = 0;

    private static final int MODE_NONE = 0;
    private static final int MODE_ALL = 1;
    /**
     * Permission values passed from the caller under "permissionList" and sent to shareNodes as
     * they are.
     */
    public ArrayList<Integer> permissions;

    /**
     * Reads both fields on each tap and shows the loading state before the request; each callback
     * branch dismisses it before building its dialog.
     */
    private void submitShare(){
        String userId = sharUserEt.getText().toString();
        String name = sharUserName.getText().toString();
        showLoading();
        // prefix the country code for mainland China / Hong Kong numbers
        if (PingThread.isMainlandPhoneNumber(userId)) {
            // The mainland test runs first, so input that both tests accept gets "86". Input that
            // neither accepts, such as a non-phone account, is sent exactly as typed.
            userId = "86" + userId;
        } else if (PingThread.isHongKongPhoneNumber(userId)) {
            userId = "852" + userId;
        }

        //api
        DeviceApi.shareNodes(nodeIds, userId, name, permissions, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer resId) {
                // The Integer here is a string resource id used as the dialog title, not a count.
                dismissLoading();
                new MessageDialog.Builder(getActivity())
                        .setTitleRes(resId)
                        .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only the success path finishes the screen, returning the user to
                                // the caller once the share went through.
                                finish();
                            }
                        })
                        .create();
            }

            @Override
            public void onFailure(Integer error) {
                dismissLoading();
                new MessageDialog.Builder(getActivity())
                        .setTitleRes(error)
                        .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the dialog closes, so the typed account and name stay for
                                // another attempt.
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
        });
    }

    /**
     * The "node" and "permissionList" keys must match the ones readIntentExtras reads; a missing
     * node makes getNodeId fail there.
     */
    public static void start(Context context, HaiqoraPlayNode node, ArrayList<Integer> selectingRuleList) {

        Intent intent = new Intent(context,HaiqoraAccountShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node",node);
        bundle.putIntegerArrayList("permissionList", selectingRuleList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        sharUserEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. With one or more characters the button becomes clickable
                // and gets the enabled shape. Clearing the field reverses both.
                if(s.length() > 0) {
                    confirm_btn.setClickable(true);
                    confirm_btn.setBackgroundResource(R.drawable.shape_account_share_able);
                } else {
                    confirm_btn.setClickable(false);
                    confirm_btn.setBackgroundResource(R.drawable.shape_account_share_disable);
                }
            }
        });
    }

    @OnClick({R.id.confirm_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confirm_btn) {
            submitShare();
        }
    }

    @Override
    public boolean readIntentExtras(Intent extras) {
        // The node extra must be present, because getNodeId is called on it with no null check.
        HaiqoraPlayNode node = (HaiqoraPlayNode) extras.getSerializableExtra("node");
        permissions = extras.getIntegerArrayListExtra("permissionList");
        nodeIds.add(node.getNodeId());
        return super.readIntentExtras(extras);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_share;
    }
}
