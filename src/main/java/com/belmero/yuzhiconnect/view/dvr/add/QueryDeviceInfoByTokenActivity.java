/*
 * Walks through network setup for a device that the user found by token. It shows the token, polls
 * the cloud until a device bound to that token is returned, clears that device's users, and then
 * opens NewAddDeviceActivity with the device uid and a hashed password. initEvents schedules step
 * 1 after 2 s, and step 1 schedules step 2 after another 2 s. Step 2 starts a background loop that
 * asks the UI thread to send one query at a time, up to 50 queries. The response handler sets
 * tokenFound and queryToken. The loop then runs bindDeviceByToken on the UI thread. The destroyed
 * flag, set in onDestroy, makes each pending step return early.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Realview.QueryToken;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.stream.HaiqLibProtocol;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.util.LogUtils;
import app.client.WebSdkApi;
import app.camera.control.FileLogger;
import app.core.HashUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过配网 token 查询设备信息并绑定用户，成功后跳转到添加设备页面。
 */
public class QueryDeviceInfoByTokenActivity extends HaiqoraWithBackActivity {
  /**
   * The four step labels are selected in order, 0 to 3, as the steps advance.
   */
  @BindViews({ R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.tv_step4 })
  public List<TextView> tv_steps;
  @BindView(R.id.tv_token)
  public TextView tv_token;
  public HaiqoraApplication app;

  private String token;
  public QueryToken queryToken;

  public int pollAttempts;
  /**
   * The polling thread sets this flag before posting a query, and the response handler clears it,
   * so at most one query is outstanding.
   */
  public boolean requestSent = false;
  public boolean tokenFound = false;
  public boolean destroyed = false;
  public Handler stepHandler;

  public static void startWithToken(Context context, String token) {
    Intent intent = new Intent(context, QueryDeviceInfoByTokenActivity.class);
    intent.putExtra("token", token);
    context.startActivity(intent);
  }

  @SuppressLint("HandlerLeak")
  private void requestTokenBind(String token) {
    WebSdkApi webSdkApi = WebSdkApi.getInstance();
    // The token is inserted as is between the quotes of the JSON body.
    String sendCloudJsonStr = "{ \"token\":\"" + token + "\"}";
    LogUtils.log("checkToken sendCloudJsonStr: " + sendCloudJsonStr);
    // The Handler is created here on the UI thread, so handleMessage and the flag updates run on
    // the UI thread.
    webSdkApi.queryDeviceConfigNew("1.0.1", "/iot/uid/token/bind", sendCloudJsonStr, new Handler() {
      @Override
      public void handleMessage(Message msg) {
        ResponseNewBaseDictionary obj = (ResponseNewBaseDictionary) msg.obj;
        // Cleared on every response, including failures, so the loop sends its next query after
        // its next 2 s sleep.
        requestSent = false;
        if (obj != null && obj.code == 200 && !TextUtils.isEmpty(obj.data.toString())) {
          try {
            // Only the first device in the returned array is used.
            List<QueryToken> arr = JSON.parseArray(obj.data.toString(), QueryToken.class);
            if (arr != null && arr.size() > 0) {
              tokenFound = true;
              queryToken = arr.get(0);
              String token = " " + queryToken.toString();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          // Shown for each failed query, while polling goes on until the attempt limit.
          showToastRes(R.string.s_connect_fail);
        }
      }
    });
  }

  /**
   * 第2步：开始轮询设备信息
   */
  private void advanceToStep2() {
    if (destroyed) return;
    tv_steps.get(1).setSelected(true);
    startPolling();
  }

  /**
   * 第1步：显示 token
   */
  private void showTokenStep() {
    if (destroyed) return;
    tv_token.setText("Token:" + token);
    tv_steps.get(0).setSelected(true);
    stepHandler.postDelayed(() -> {
      advanceToStep2();
    }, 2000);
  }

  private ExecutorService executor;

  @SuppressLint("HandlerLeak")
  private void startPolling() {
    // Creates the single polling thread. advanceToStep2 is the only caller.
    executor = Executors.newSingleThreadExecutor();
    executor.execute(() -> pollTokenStatus());
  }

  private void pollTokenStatus() {
    int attempts = 0;
    try {
      // 最多请求 50 次
      while (!destroyed && !tokenFound && attempts != 50) {
        if (!requestSent) {
          requestSent = true;
          runOnUiThread(() -> checkToken());
          attempts++;
        } else {
          // 等待2秒进行下一次轮询
          Thread.sleep(2000);
        }
      }
      // Runs in all three stop cases. bindDeviceByToken itself handles destruction and the
      // not-found case.
      runOnUiThread(() -> {
        bindDeviceByToken();
      });
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private void checkToken() {
    requestTokenBind(token);
  }

  /**
   * 第3步：绑定用户到设备
   */
  private void bindDeviceByToken() {
    if (destroyed) return;
    // With no device found, the setup counts as failed and the screen closes.
    if (!tokenFound || queryToken == null) {
      showToast(getString(R.string.set_net_failed));
      finish();
      return;
    }
    tv_steps.get(2).setSelected(true);
    // Clears the found device's users using its uid and pk and the RSA public key. The result
    // comes back to the handler below on the UI thread.
    WebSdkApi.getInstance().clearDeviceUsers("16", queryToken.uid, queryToken.pk, "", HaiqLibProtocol.GetRsaPublicKey(),
        new Handler() {
          // Hashes the device's user password with its pk, maps type 0 to 1, and hands the uid to
          // the add screen with one channel.
          private void finishBinding() {
            if (destroyed) return;
            String encodePass = HashUtils.encryptPassword(queryToken.user_password, queryToken.pk);
            // 跳转到添加设备页面
            if (queryToken.dev_type == 0) queryToken.dev_type = 1;
            NewAddDeviceActivity.startWithUmid(QueryDeviceInfoByTokenActivity.this, queryToken.dev_type,
                queryToken.uid, encodePass, 1);
            finish();
          }

          @Override
          public void handleMessage(@NonNull Message msg) {
            ResponseCommon errorResponse = (ResponseCommon) msg.obj;
            if (errorResponse != null && errorResponse.h != null) {
              // 成功
              if (errorResponse.h.e == 200) {
                tv_steps.get(3).setSelected(true);
                stepHandler.postDelayed(() -> {
                  finishBinding();
                }, 1000l);
              } else {
                // 失败
                showToast(QueryDeviceInfoByTokenActivity.this.getString(R.string.s_get_failed));
                FileLogger.logRed("clearUserByDeviceId", "解除绑定失败!" + "code=" + errorResponse.h.e);
                finish();
              }
            } else {
              showToast(QueryDeviceInfoByTokenActivity.this.getString(R.string.s_get_failed));
              FileLogger.logRed("clearUserByDeviceId", "解除绑定失败!");
              finish();
            }
            super.handleMessage(msg);
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_query_device_by_token;
  }

  @Override
  public boolean isIntentValid(Intent intent) {
    // Reads the token from getIntent() rather than from the intent parameter.
    token = getIntent().getStringExtra("token");
    return super.isIntentValid(intent);
  }

  @Override
  public void bindViews(Bundle savedInstanceState) {
    super.bindViews(savedInstanceState);
    app = (HaiqoraApplication) getApplicationContext();
    // 加载gif的效果
    Glide.with(getActivity()).load(R.drawable.dev_connecting)
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
              boolean isFirstResource) {
            // Limits the connecting GIF to 10 loops. Returning false lets Glide still put the
            // image into the view.
            if (resource instanceof GifDrawable) {
              GifDrawable drawable = (GifDrawable) resource;
              drawable.setLoopCount(10);
            }
            return false;
          }

          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
              boolean isFirstResource) {
            return false;
          }
        }).into(haiqoragif_config_device);
  }

  @Override
  public void initEvents() {
    super.initEvents();
    // Every later delayed step posts through this handler, so the step chain starts only after
    // initEvents has run.
    stepHandler = new Handler();
    stepHandler.postDelayed(() -> {
      showTokenStep();
    }, 2000);
  }

  @BindView(R.id.id__gif_config_device)
  public ImageView haiqoragif_config_device;

  @Override
  public void onDestroy() {
    // Set before super.onDestroy. Runnables that are still pending then return early, and the
    // polling loop exits at its next check.
    destroyed = true;
    super.onDestroy();
  }
}
