/*
 * Lets the user draw, select and save trip-wire lines for a device alarm, over a thumbnail of the
 * device picture. The screen reads the configuration held in
 * AcHaiqoraMultiAlarmSettings.alarmConfig and converts each stored line from device coordinates
 * (0..8192 per axis) into view pixels for DrawLinesView. Buttons pick the wire number and
 * direction, clear one line or all of them, or save. Saving converts the view's lines back to
 * device coordinates, writes them into that same configuration object and sends the whole object
 * to the device as JSON on a background thread. Loading scales by the drawing view's current width
 * and height, so it is posted to run shortly after binding instead of being called directly.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.DrawLinesView;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.camera.control.FileLogger;
import app.player.PlayerConfig;
import app.ui.TouchState;
import app.util.DeviceRequest;

import java.util.ArrayList;
import java.util.List;

public class AcDrawLines extends HaiqoraWithBackActivity {
    @BindView(R.id.drawLines)
    public DrawLinesView drawLinesView;
    @BindView(R.id.drawAreaBackground)
    public ImageView drawAreaBackground;
    @BindView(R.id.haiqora_btn_wire_num)
    public Button btnNum;
    /**
     * Zero-based index of the wire being edited; the button label shows it plus one.
     */
    public int selectedWireIndex=0;
    // Device coordinates span 0..8192 on each axis of the picture.
    public final float coordRange = 8192f;
    public HaiqoraPlayNode playNode;
    /**
     * Connection string of the device, taken from the node; save returns at once while it is null
     * or empty.
     */
    public String connParams;
    public HaiqoraApplication app;
    /**
     * The trip-wire object inside the shared configuration; save replaces its Coord array, so the
     * JSON that is sent carries the new lines.
     */
    public MultiChannelAlarm.TripWireLine tripWireLine;
    /**
     * Passes the node as a serializable extra under "node", which bindViews reads back.
     */
    public static void startActivity(Context context, HaiqoraPlayNode playNode){
        final Intent intent = new Intent(context, AcDrawLines.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("node", playNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public AcDrawLines() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_draw_lines;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        app = (HaiqoraApplication) getApplicationContext();
        super.bindViews(savedInstanceState);

        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");

        // Without a node, connParams stays null and no background image is loaded.
        if (playNode != null) {
            connParams = playNode.getConnParams();

            Glide.with(getApplication())
                    .load(playNode.getImgThumbPath())
                    .into(drawAreaBackground);
        }
        // Lines load only when the settings screen already holds a configuration; the load is
        // posted 100 ms later on the view's queue because loadLines multiplies by the view's width
        // and height.
        if(AcHaiqoraMultiAlarmSettings.alarmConfig!=null){
           drawLinesView.postDelayed(this::loadLines,100);
        }

    }

    /**
     * Prefers line_intr; otherwise falls back to the trip-wire picture frame's Line, creating one
     * with MaxNumber 4 when the frame has none, and returns without loading when there is no
     * frame.
     */
    public void loadLines(){
        tripWireLine = AcHaiqoraMultiAlarmSettings.alarmConfig.getValue().getLine_intr();
        if (tripWireLine == null) {
            MultiChannelAlarm.TripWireEnable tripWireEnable = AcHaiqoraMultiAlarmSettings.alarmConfig.getValue().getTripWire();
            FileLogger.logBlue("CallCustomFunc in AcDrawLines", AcHaiqoraMultiAlarmSettings.alarmConfig.getValue().toString());

            if (tripWireEnable != null) {
                MultiChannelAlarm.TripWirePicFrame frame = tripWireEnable.getPicFrame();
                if(frame==null)
                    return;
                if (frame.Line == null) {
                    frame.Line = new MultiChannelAlarm.TripWireLine();
                    frame.Line.MaxNumber = 4;
                }
                tripWireLine = frame.Line;
            }
        }
        // Builds one TouchState per slot up to MaxNumber, with pointerId equal to the slot index.
        // For example, on a 1080×608 view, StartX 4096 and StartY 2048 map to the point (540,
        // 152).
        if (tripWireLine != null) {
            btnNum.setText(getString(R.string.wire_num)+"("+(selectedWireIndex+1)+")");
            MultiChannelAlarm.TripWireLineData[] lineData =
                tripWireLine.Coord != null ? tripWireLine.Coord : (tripWireLine.Coord = new MultiChannelAlarm.TripWireLineData[4]);
            List<TouchState> lines = new ArrayList<>(tripWireLine.MaxNumber);
            for (int i = 0; i < tripWireLine.MaxNumber; i++) {
                TouchState touchState = new TouchState();
                touchState.pointerId = i;
                if (i < lineData.length) {
                    if (lineData[i] != null) {
                        if(lineData[i].isNull()){
                            touchState.startPoint= null;
                            touchState.endPoint= null;
                        }else{
                            touchState.mode = lineData[i].Direction;
                            touchState.startPoint= new PointF(lineData[i].StartX*drawLinesView.getWidth()/coordRange, lineData[i].StartY*drawLinesView.getHeight()/coordRange);
                            touchState.endPoint= new PointF(lineData[i].EndX*drawLinesView. getWidth()/coordRange, lineData[i].EndY*drawLinesView.getHeight()/coordRange);
                        }
                    }
                }else{
                    touchState.startPoint= null;
                    touchState.endPoint= null;
                }
                lines.add(touchState);
            }
            drawLinesView.setLines(lines);
        }
    }


    /**
     * Opens only while a wire object exists and the selected index is below MaxNumber. The
     * preselected item is the view's direction minus one, because directions are one-based and
     * list positions are zero-based.
     */
    public void showDirectionDialog() {
        if (tripWireLine != null && selectedWireIndex < tripWireLine.MaxNumber) {
            final String[] directions = getResources().getStringArray(R.array.trip_wire_type1);
            if (directions != null) {
                new android.app.AlertDialog.Builder(this)
                        .setTitle(R.string.wire_direction)
                        .setSingleChoiceItems(directions, drawLinesView.getSelectedDirection() - 1, (dialog, which) -> onDirectionSelected(dialog, which))
                        .setNegativeButton(R.string.s_cancel, null)
                        .show();
            }
        }
    }
    @SuppressLint("SetTextI18n")
    public void showWireNumDialog() {
        // Offers the labels 1..MaxNumber. For example, MaxNumber 4 lists "1" to "4", and picking
        // "3" sets selectedWireIndex to 2.
        if (tripWireLine != null) {
            if (tripWireLine.MaxNumber > 0) {
                final String[] strings = new String[tripWireLine.MaxNumber];
                for (int i = 0; i < tripWireLine.MaxNumber; i++) {
                    strings[i] = String.valueOf(i + 1);
                }
                new android.app.AlertDialog.Builder(this)
                        .setTitle(R.string.wire_num)
                        .setSingleChoiceItems(strings, selectedWireIndex, (dialog, which) -> onWireNumSelected(dialog, which))
                        .setNegativeButton(R.string.s_cancel, null)
                        .show();
            }

        }
    }

    /**
     * Turns the zero-based list position back into the one-based direction the view uses, then
     * closes the dialog.
     */
    private void onDirectionSelected  (DialogInterface dialog, int which){
        drawLinesView.setSelectedDirection (which + 1);
        dialog.cancel();
    }
    /**
     * Keeps the activity's index, the view's selection and the button label in step.
     */
    private void onWireNumSelected(DialogInterface dialog, int which){
        selectedWireIndex = which;
        drawLinesView.setSelectedNum(which);
        btnNum.setText(getString(R.string.wire_num)+"("+(selectedWireIndex+1)+")");
        dialog.cancel();
    }
    @OnClick({R.id.haiqora_btn_wire_num, R.id.haiqora_btn_direction, R.id.haiqora_btn_restore, R.id.haiqora_btn_restore1, R.id.haiqora_btn_save})
    public void onClick(View view) {
        if (view.getId () == R.id.haiqora_btn_wire_num) {
            showWireNumDialog();
        }
        else   if (view.getId () == R.id.haiqora_btn_direction) {
            showDirectionDialog();
        }
        else if (view.getId () == R.id.haiqora_btn_restore1) {
            // Clears only the selected line. The other restore button resets the selection to the
            // first wire and clears every line.
            drawLinesView.clearSelectedLine();
        }else if (view.getId () == R.id.haiqora_btn_restore) {
            selectedWireIndex=0;
            btnNum.setText(getString(R.string.wire_num)+"("+(selectedWireIndex+1)+")");
            drawLinesView.clearAll();
        } else if (view.getId() == R.id.haiqora_btn_save) {
            if (TextUtils.isEmpty(connParams)) return;
            if (AcHaiqoraMultiAlarmSettings.alarmConfig != null && tripWireLine != null) {
                final List<TouchState> touchStates = drawLinesView.getLines();
                // Each TouchState becomes one TripWireLineData whose Index is its pointerId. Unset
                // lines keep default coordinates and direction.
                MultiChannelAlarm.TripWireLineData lineData[] = new MultiChannelAlarm.TripWireLineData[touchStates.size()];
                for (int i = 0; i < touchStates.size(); i++) {
                    final TouchState touchState = touchStates.get(i);
                    MultiChannelAlarm.TripWireLineData data = new MultiChannelAlarm.TripWireLineData();
                    data.Index = touchStates.get(i).pointerId;
                    if(!touchState.isUnset()) {
                        // Converts pixels back to device units, and the int cast truncates. For
                        // example, on a 1080-wide view x=540 gives 8192*540/1080 = 4096.
                        data.StartX = (int) (coordRange * touchStates.get(i).startPoint.x/drawLinesView.getWidth());
                        data.StartY = (int) (coordRange * touchStates.get(i).startPoint.y/drawLinesView.getHeight());
                        data.EndX = (int) (coordRange * touchStates.get(i).endPoint.x/drawLinesView.getWidth());
                        data.EndY = (int) (coordRange * touchStates.get(i).endPoint.y/drawLinesView.getHeight());
                        data.Direction = touchStates.get(i).mode;
                    }
                    lineData[i] = data;
                }
                tripWireLine.Coord = lineData;
                showLoading();
                // The device call runs off the UI thread, and each UI change is posted back with
                // runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        final PlayerConfig playerConfig = app.getSdkClient();
                        // Request_Type is set on the shared configuration before Gson serialises
                        // the whole object and sends it as bytes.
                        AcHaiqoraMultiAlarmSettings.alarmConfig.setRequest_Type(1);
                        String json = new Gson().toJson(AcHaiqoraMultiAlarmSettings.alarmConfig);
                        final DevResponse response = playerConfig.callCustomFunc(connParams, DeviceRequest.CUSTOM_FUNC, json.getBytes());

                        // The loading indicator is dismissed whatever the outcome.
                        runOnUiThread(() -> dismissLoading());
                        // A missing response or ret of -1 shows a connection failure. Otherwise
                        // the reply is parsed, and the screen closes only when the result is 1.
                        if (response == null || response.ret == -1) {
                            runOnUiThread(() -> showToastRes(R.string.s_connect_fail));

                        } else {
                            HaiqoraChannelInfoRep result = JSON.parseObject(response.responseJson, HaiqoraChannelInfoRep.class);
                            if (result != null) {
                                if (result.getResult() == 1) {
                                    runOnUiThread(() -> finish());
                                }
                            }
                        }
                        super.run();
                    }
                }.start();
            }
        }
    }
}
