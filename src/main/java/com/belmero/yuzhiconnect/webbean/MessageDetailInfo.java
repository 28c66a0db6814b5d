/*
 * Holds the detail fields of an event message and turns them into display text. showContent logs
 * the object, then builds lines of label, full-width colon and value, always starting with device,
 * type and time, and adds further lines only for the type codes it checks. toJsonString and
 * toString give JSON and readable forms of the same fields.
 */
package com.belmero.yuzhiconnect.webbean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.R;

import app.camera.control.FileLogger;
import app.push.util.PushUtils;

import java.io.Serializable;

public class MessageDetailInfo implements Serializable {
    public String addr;
    public String name;
    public String id_card;
    public int sex;
    public long birthday;
    public int face_id;
    public String phone;
    public String tag;
    public String alias;
    public String count;
    public int duration;
    public long time;
    public int color;
    public String brand;
    //1 小车，2 大车 3 中车
    public int car_type;
    public int area_id;
    public float temperature;



    /**
     * The time parameter is the already formatted text for the time line and shadows the long
     * field time, which is why the field is reached as this.time further down.
     */
    public String showContent(Context context, int type, String deviceName, String time) {
        FileLogger.logBlue("messageDetailInfo", "messageDetailInfo:" + toString());
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.message_device))
                .append("：").append(deviceName).append("\n");
        builder.append(context.getString(R.string.alarm_tsstr0723_type1))
                .append("：").append(PushUtils.getAlarmTypeText(context, type)).append("\n");
        builder.append(context.getString(R.string.message_time)).append("：")
                .append(time).append("\n");

        // elevator events: 51 door not closed, 52 overload, 53 personnel trapped
        if (type == 51 || type == 52 || type == 53) {
            // count is appended even when null, in which case StringBuilder writes the text null.
            builder.append(context.getString(R.string.message_account)).append("：")
                    .append(count).append("\n");
            if (!TextUtils.isEmpty(addr)) {
                builder.append(context.getString(R.string.message_address)).append("：")
                        .append(addr).append("\n");
            }

            // A zero duration skips this whole block, including the extra trapped line; for
            // example type 52 with duration 30 adds the overload text formatted with 30 and a
            // newline, while duration 0 adds nothing here.
            if (duration != 0) {
                if (type == 51) {
                    builder.append(context.getString(R.string.message_door_not_close_time, duration));
                } else if (type == 52) {
                    builder.append(context.getString(R.string.message_elevator_overload_time, duration));
                }else {
                    builder.append(context.getString(R.string.msg_elevator_personnel_trapped_time, duration));
                    // This extra line appears only for type 53 with a nonzero time field, and
                    // prints the raw number followed by s.
                    if (this.time != 0) {
                        builder.append("\n");
                        builder.append(context.getString(R.string.msg_elevator_personnel_trapped_time1)).append("：");
                        builder.append(this.time);
                        builder.append("s");
                    }
                }
                builder.append("\n");
            }

            if (!TextUtils.isEmpty(tag)) {
                builder.append(context.getString(R.string.message_remarks)).append("：")
                        .append(tag).append("\n");
            }
        } else if (type == 55 || type == 56 || type == 26 || type == 54) {
            // For these four types the area, duration and temperature lines are always added, even
            // when duration or temperature is 0; any other type ends after the first three lines.
            builder.append(context.getString(R.string.message_area)).append("：")
                    .append(area_id).append("\n");
            builder.append(context.getString(R.string.message_duration, duration)).append("\n");
            builder.append(context.getString(R.string.message_temperature)).append("：")
                    .append(temperature).append("℃").append("\n");
        }


        return builder.toString();
    }

    public String toJsonString() {
       // fastjson serializes the public fields of this object, so any new public field joins the
       // JSON output.
       return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return "MessageDetailInfo{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", id_card='" + id_card + '\'' +
                ", phone='" + phone + '\'' +
                ", addr='" + addr + '\'' +
                ", face_id=" + face_id +
                ", tag='" + tag + '\'' +
                ", alias='" + alias + '\'' +
                ", count='" + count + '\'' +
                ", duration=" + duration +
                ", time=" + time +
                ", color=" + color +
                ", brand='" + brand + '\'' +
                ", car_type=" + car_type +
                ", area_id=" + area_id +
                ", temperature=" + temperature +
                '}';
    }
}
