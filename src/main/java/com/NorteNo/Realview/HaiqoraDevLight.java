/*
 * Serializable command model for device light settings: an operation code, request type and
 * result, plus a ValueBean. The ValueBean holds channel, dimming, warm and infrared controls,
 * brightness, a light-sensing mode, light model, light type, open time, a reserve string and a
 * version. Operation has no preset, so it stays zero until setOperation is called. The
 * two-argument ValueBean constructor fills only LightType and OpenTime, and every other field
 * keeps its initial value.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class HaiqoraDevLight extends HaiqoraBaseCommandModel implements Serializable {
    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * Null until setValue is called, so getValue returns null on a fresh instance.
     */
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {
        public int Channel;
        public int DimmingEnable;
        public int WarmControl;
        public int InfraredControl;
        public int LightBrightness;
        /**
         * 光敏信息 0x00空闪，0x01彩色，0x02黑痴，0x03教室，0x04感应，0x05定时
         */
        public int PhotoSensitive;
        /**
         * Explicitly zero, which matches the Java default, so LightModel starts at zero under
         * either constructor.
         */
        public int LightModel = 0;
        /**
         * 0x00关，0x01白光，0x02红外
         */
        public int LightType;
        /**
         * Starts at 10 under new ValueBean(); new ValueBean(1, 30) instead ends with LightType 1
         * and OpenTime 30, with every other int at zero.
         */
        public int OpenTime = 10;
        /**
         * The only non-primitive field, so it is null unless set, while the int fields start at
         * zero or at their initializer.
         */
        public String Reserve;
        /**
         * 版本号，用于表示本结构体更新
         */
        public int Version;

        /**
         * Sets only LightType and OpenTime; Channel, LightModel and the rest stay at their initial
         * values and must be set separately.
         */
        public ValueBean(int lightType,int openTime) {
            LightType = lightType;
            OpenTime = openTime;
        }

        /**
         * Leaves OpenTime at 10 and every other int at zero.
         */
        public ValueBean() {
        }

        public int getChannel() {
            return Channel;
        }

        public int getDimmingEnable() {
            return DimmingEnable;
        }

        public int getInfraredControl() {
            return InfraredControl;
        }

        public int getLightBrightness() {
            return LightBrightness;
        }

        public int getLightModel() {
            return LightModel;
        }

        public int getLightType() {
            return LightType;
        }

        public int getOpenTime() {
            return OpenTime;
        }

        public int getPhotoSensitive() {
            return PhotoSensitive;
        }

        public String getReserve() {
            return Reserve;
        }

        public int getVersion() {
            return Version;
        }

        public int getWarmControl() {
            return WarmControl;
        }

        public void setChannel(int channel) {
            Channel = channel;
        }

        public void setDimmingEnable(int dimmingEnable) {
            DimmingEnable = dimmingEnable;
        }

        public void setInfraredControl(int infraredControl) {
            InfraredControl = infraredControl;
        }

        public void setLightBrightness(int lightBrightness) {
            LightBrightness = lightBrightness;
        }

        public void setLightModel(int lightModel) {
            LightModel = lightModel;
        }

        public void setLightType(int lightType) {
            LightType = lightType;
        }

        public void setOpenTime(int openTime) {
            OpenTime = openTime;
        }

        public void setPhotoSensitive(int photoSensitive) {
            PhotoSensitive = photoSensitive;
        }

        public void setReserve(String reserve) {
            Reserve = reserve;
        }

        public void setVersion(int version) {
            Version = version;
        }

        public void setWarmControl(int warmControl) {
            WarmControl = warmControl;
        }
    }
}
