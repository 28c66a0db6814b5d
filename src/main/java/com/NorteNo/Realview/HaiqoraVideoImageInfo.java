/*
 * Command model that carries the result, operation and request type of a call, plus an optional
 * nested block of integer image settings. The nested block holds defaults until a caller overrides
 * them through its setters. Seven of those setters return the block itself so calls can be
 * chained, and the other six return nothing.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class HaiqoraVideoImageInfo extends HaiqoraBaseCommandModel {
    /**
     * These three plain ints read as 0 until their setters are called.
     */
    private int Result;
    private int Operation;
    private int Request_Type;
    /**
     * Stays null until setValue is called, so getValue can return null.
     */
    private ValueBean Value;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public int getOperation() {
        return Operation;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean value) {
        Value = value;
    }

    /**
     * Serializable holder for thirteen integer settings, each starting at the default given in its
     * field initializer.
     */
    public static class ValueBean implements Serializable {

        /**
         * Channel : 0
         * enable_time : 10
         * enable_name : 0
         * enable_correct : 10
         * PictureFlip : 0
         * Inversion : 0
         * Mirror : 10
         * IRCut : 0
         * Brightness : 0
         * Saturation : 0
         * Contrast : 0
         * Resolution : 0
         * Custom : 0
         */

        private int Channel = 0;
        /**
         * Unlike most fields here, enable_time, enable_correct and Mirror start at 10 rather than
         * 0, so an untouched bean does not carry all zeros.
         */
        private int enable_time = 10;
        private int enable_name = 0;
        private int enable_correct = 10;
        private int PictureFlip = 0;
        private int Inversion = 0;
        private int Mirror = 10;
        private int IRCut = 0;
        private int Brightness = 0;
        private int Saturation = 0;
        private int Contrast = 0;
        private int Resolution = 0;
        private int Custom = 0;

        public int getChannel() {
            return Channel;
        }

        /**
         * Returns this so calls can be chained, for example new
         * ValueBean().setChannel(1).setMirror(0). The same holds for the enable, PictureFlip,
         * Mirror and IRCut setters.
         */
        public ValueBean setChannel(int Channel) {
            this.Channel = Channel;
            return this;
        }

        public int getEnable_time() {
            return enable_time;
        }

        public ValueBean setEnable_time(int enable_time) {
            this.enable_time = enable_time;
            return this;
        }

        public int getEnable_name() {
            return enable_name;
        }

        public ValueBean setEnable_name(int enable_name) {
            this.enable_name = enable_name;
            return this;
        }

        public int getEnable_correct() {
            return enable_correct;
        }

        public ValueBean setEnable_correct(int enable_correct) {
            this.enable_correct = enable_correct;
            return this;
        }

        public int getPictureFlip() {
            return PictureFlip;
        }

        public ValueBean setPictureFlip(int PictureFlip) {
            this.PictureFlip = PictureFlip;
            return this;
        }

        public int getInversion() {
            return Inversion;
        }

        /**
         * Returns void, so a chain of setters cannot continue after this call and needs a separate
         * statement.
         */
        public void setInversion(int Inversion) {
            this.Inversion = Inversion;
        }

        public int getMirror() {
            return Mirror;
        }

        public ValueBean setMirror(int Mirror) {
            this.Mirror = Mirror;
            return this;
        }

        public int getIRCut() {
            return IRCut;
        }

        public ValueBean setIRCut(int IRCut) {
            this.IRCut = IRCut;
            return this;
        }

        public int getBrightness() {
            return Brightness;
        }

        /**
         * Brightness, Saturation, Contrast, Resolution and Custom also use void setters, so they
         * too are set one statement at a time.
         */
        public void setBrightness(int Brightness) {
            this.Brightness = Brightness;
        }

        public int getSaturation() {
            return Saturation;
        }

        public void setSaturation(int Saturation) {
            this.Saturation = Saturation;
        }

        public int getContrast() {
            return Contrast;
        }

        public void setContrast(int Contrast) {
            this.Contrast = Contrast;
        }

        public int getResolution() {
            return Resolution;
        }

        public void setResolution(int Resolution) {
            this.Resolution = Resolution;
        }

        public int getCustom() {
            return Custom;
        }

        public void setCustom(int Custom) {
            this.Custom = Custom;
        }
    }
}
