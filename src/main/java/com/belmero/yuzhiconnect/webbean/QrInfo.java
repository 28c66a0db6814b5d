/*
 * Turns scanned QR text into a QrInfo by recognising two JSON shapes and otherwise treating the
 * raw text as a uid; toString renders the result as JSON with Gson.
 */
package com.belmero.yuzhiconnect.webbean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import app.camera.control.FileLogger;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class QrInfo implements Serializable {
    public String uid;
    public String user_id;
    public String password;
    public String dev_name;
    public int dev_type;
    public int qrCodeType;

    public static QrInfo parseQrCode(String qrResult) {
        QrInfo qrInfo = new QrInfo();
        // The outer catch covers text that is not JSON at all: plain ABC123 fails to parse, so the
        // result carries uid ABC123 with every other field unset.
        try {
            JSONObject jsonObject = JSON.parseObject(qrResult);
            if (jsonObject.containsKey("uid")) {
                try {
                    // A JSON object with a uid key is mapped onto a new QrInfo; if that mapping
                    // fails, the empty instance created above is returned.
                    return JSON.parseObject(qrResult, QrInfo.class);
                } catch (JSONException e) {
                    FileLogger.logRed("JSONException", e.toString());
                    return qrInfo;
                }
            } else if (jsonObject.containsKey("dev_umid")) {
                try {
                    // Only uid, user_id and password are filled here; dev_name, dev_type and
                    // qrCodeType keep their defaults.
                    DevConnParamBean connParams = JSON.parseObject(qrResult, DevConnParamBean.class);
                    qrInfo.uid =connParams.getDev_umid();
                    qrInfo.user_id =connParams.getDev_user();
                    qrInfo.password =connParams.getDev_passwd();
                    return qrInfo;
                } catch (JSONException e) {
                    FileLogger.logRed("JSONException", e.toString());
                    return qrInfo;
                }
            } else {
                // Valid JSON without either key is kept whole as the uid.
                qrInfo.uid =qrResult;
                return qrInfo;
            }

        } catch (JSONException e) {
            qrInfo.uid =qrResult;
            return qrInfo;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
