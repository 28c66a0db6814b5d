/*
 * Lets the user draw a polygon over a device thumbnail and sends it to the device inside the
 * shared alarm config. The node arrives serialized in the start intent; initData reads it, loads
 * its thumbnail with Glide, and, when AcHaiqoraMultiAlarmSettings.alarmConfig is set, schedules
 * loadTripWireArea. That method picks an area object inside the shared config and converts its
 * stored points into view pixels. Direction and point edits are written straight into that object.
 * Save serializes the whole config with Gson and sends it on a background thread, closing the
 * screen only when the device answers result 1.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.DrawAreaView;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.player.PlayerConfig;
import app.util.DeviceRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class AcDrawArea extends HaiqoraWithBackActivity {

  @BindView(R.id.drawLines)
  public DrawAreaView drawAreaView;

  @BindView(R.id.drawAreaBackground)
  public ImageView drawAreaBackground;

  public String connParams;

  public HaiqoraPlayNode playNode;

  public MultiChannelAlarm.TripWireArea tripWireArea;

  /**
   * The node travels as a Serializable extra under "node", the key initData reads back.
   */
  public static void start3(Context ac, HaiqoraPlayNode node) {
    Intent intent =new Intent(ac, AcDrawArea.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("node", node);
    intent.putExtras(bundle);
    ac.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ac_draw_area;
  }

  /**
   * Kept so the save thread can reach the SDK client.
   */
  public HaiqoraApplication app;
  @Override
  public void initData(Bundle savedInstanceState) {
    app = (HaiqoraApplication) getApplicationContext();
    super.initData(savedInstanceState);
    playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
    // Without a node, connParams stays null and no thumbnail is loaded.
    if (playNode!=null){
      connParams = playNode.getConnParams();
      Glide.with(getApplication())
              .load(this.playNode.getImgThumbPath())
              .into(drawAreaBackground);
    }
    // With no config loaded, tripWireArea stays null, so the direction and save buttons do
    // nothing.
    if (AcHaiqoraMultiAlarmSettings.alarmConfig != null)
     drawAreaView.postDelayed(this::loadTripWireArea, 100);
  }

  public void loadTripWireArea() {
    // The zone_intr area takes priority; the trip-wire picture frame is used only when it is null.
    tripWireArea = AcHaiqoraMultiAlarmSettings.alarmConfig.getValue().getZone_intr();
    if (tripWireArea == null) {
      MultiChannelAlarm.TripWireEnable tripWire = AcHaiqoraMultiAlarmSettings.alarmConfig.getValue().getTripWire();
      if (tripWire != null) {
        MultiChannelAlarm.TripWirePicFrame picFrame = tripWire.getPicFrame();
        if (picFrame == null) {
          return;
        }
        // A missing area is created with Direction 1 and attached to the config, so later edits
        // and the save payload include it.
        if (picFrame.Area == null) {
          picFrame.Area = new MultiChannelAlarm.TripWireArea();
          picFrame.Area.Direction = 1;
          drawAreaView.reset();
        }
        tripWireArea = picFrame.Area;
      }
    }
    if (tripWireArea != null) {
      int[][] coord;
      // Fewer than three stored points are treated as no usable polygon, and the canvas is cleared.
      if (tripWireArea.Coord == null || tripWireArea.Coord.length < 3) {
        drawAreaView.reset();
      } else {
        coord = tripWireArea.Coord;
        // Count only sizes the list; the loop walks Coord.length.
        List<PointF> vertices = new ArrayList<>(tripWireArea.Count);
        for (int i = 0; i < coord.length; i++) {
          int[] crds = coord[i];
          // A point that is not an x,y pair aborts loading; the points gathered so far are
          // discarded and the canvas keeps its previous state.
          if (crds.length != 2) return;
          // Example: with a view 800 wide, a stored x of 4096 becomes 4096*800/8192 = 400 pixels.
          vertices.add(new PointF(crds[0]*drawAreaView.getWidth() / viewScale, crds[1]*drawAreaView.getHeight() / viewScale));
        }
        drawAreaView.setVertex(vertices);
      }

    }
  }

  public void showDirectionDialog() {
    // Direction is 1-based and the list index is 0-based: Direction 2 preselects item 1, and
    // choosing item 0 stores 1.
    if (tripWireArea!=null && tripWireArea.Direction>0) {
      String[] stringArray = this.getResources().getStringArray(R.array.trip_wire_type2);
      new AlertDialog.Builder(this)
              .setTitle(R.string.wire_direction)
              .setSingleChoiceItems(stringArray, tripWireArea.Direction-1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  tripWireArea.Direction = which + 1;
                  dialog.cancel();
                }
              })
              .setNegativeButton(R.string.s_cancel, null)
              .show();
    }
  }
  // Device coordinates are normalized to this range
  public final float viewScale = 8192;
  /**
   * One handler serves all four buttons and branches on the view id.
   */
  @OnClick({R.id.haiqora_btn_direction, R.id.haiqora_btn_restore1, R.id.haiqora_btn_restore, R.id.haiqora_btn_save})
  public void onClick(View view) {
    if (view.getId() == R.id.haiqora_btn_direction) {
      AcDrawArea.this.showDirectionDialog();
    } else if (view.getId() == R.id.haiqora_btn_restore1) {
      drawAreaView.undo();
    } else if (view.getId() == R.id.haiqora_btn_restore) {
      drawAreaView.reset();
    } else if (view.getId() == R.id.haiqora_btn_save) {
      // With no area loaded, nothing is converted or sent.
      if (tripWireArea == null) return;
      List<PointF> vertices = drawAreaView.getVertices();
      if (tripWireArea != null) {
        int[][] sizes = new int[vertices.size()][2];
        for (int i =0 ; i<vertices.size(); i++) {
          // This reverses the load scaling and truncates toward zero: x 400.7 on an 800-pixel view
          // gives (int) 4103.2 = 4103.
          sizes[i] = new int[]{(int) (vertices.get(i).x * viewScale / drawAreaView.getWidth()), (int) (vertices.get(i).y * viewScale / drawAreaView.getHeight())};
        }
        // The shared config object is changed in place, so the edit stays in alarmConfig even if
        // the send fails.
        tripWireArea.Coord = sizes;
        tripWireArea.Count = vertices.size();
        this.showLoading();
        new Thread() {

          // Wrapping activity calls in methods lets them be passed to runOnUiThread as method
          // references.
          private void showConnectFailed() {
            showToastRes(R.string.s_connect_fail);
          }

          private void dismissLoadingUi() {
            dismissLoading();
          }

          private void finishActivity() {
            finish();
          }

          @Override
          public void run() {
            PlayerConfig sdkClient = app.getSdkClient();
            // The request type is set on the shared config itself before serialization, so it goes
            // out in the JSON and stays set afterwards.
            AcHaiqoraMultiAlarmSettings.alarmConfig.setRequest_Type(1);
            String inputJson = new Gson().toJson(AcHaiqoraMultiAlarmSettings.alarmConfig);
            // The SDK call blocks, which is why it runs on this thread and not the UI thread.
            DevResponse devResponse = sdkClient.callCustomFunc(connParams, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
            // Loading is dismissed whatever the outcome.
            runOnUiThread(this::dismissLoadingUi);
            // A null response or ret -1 shows a connection failure toast and leaves the screen
            // open.
            if (devResponse == null || devResponse.ret == -1) {
              runOnUiThread(this::showConnectFailed);
            } else {
              HaiqoraChannelInfoRep haiqoraJsonResponse = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoRep.class);
              // Only result 1 closes the screen; a null parse or any other result leaves it open
              // with no message.
              if (haiqoraJsonResponse!=null && haiqoraJsonResponse.getResult()==1) {
                runOnUiThread(this::finishActivity);
              }
            }
            super.run();
          }
        }.start();
      }
    }
  }
}
