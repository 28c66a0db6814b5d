/*
 * Holds operation, request type and Result codes with one nested value of device settings: four
 * lists of Integer and five int record and storage fields. It implements Serializable directly,
 * and both it and its ValueBean only store what the setters give them.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;
import java.util.List;

public class HaiqoraDevConfigRep implements Serializable {

    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * This is a single object, unlike HaiqoraChannelInfoRep, where Value is a list.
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

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setResult(int result) {
        Result = result;
    }

    public void setValue(ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        /**
         * The four lists are stored and returned as the same objects the caller passed, so edits
         * made through a getter's result change this bean. Each is null until set, and for Java
         * serialization the stored list must itself be serializable.
         */
        private List<Integer> Config_Json;
        private List<Integer> Talk_Front_End;
        private List<Integer> Talk_Radio;
        private List<Integer> Talk_Local;


        /**
         * The five int fields default to 0 and can never be null, unlike the list fields.
         */
        private int Cloud_Storage;
        private int Record_Range;
        private int Record_Speed;
        private int Record_Time;
        /**
         * An int, not a date type, and no conversion to a calendar value happens here.
         */
        private int Record_File_Date;

        public int getCloud_Storage() {
            return Cloud_Storage;
        }

        /**
         * Elements are boxed Integer values, so a null element throws NullPointerException when
         * unboxed to int, as in int x = getConfig_Json().get(0).
         */
        public List<Integer> getConfig_Json() {
            return Config_Json;
        }

        public int getRecord_File_Date() {
            return Record_File_Date;
        }

        public int getRecord_Range() {
            return Record_Range;
        }

        public int getRecord_Speed() {
            return Record_Speed;
        }

        public int getRecord_Time() {
            return Record_Time;
        }

        public List<Integer> getTalk_Front_End() {
            return Talk_Front_End;
        }

        public List<Integer> getTalk_Local() {
            return Talk_Local;
        }

        public List<Integer> getTalk_Radio() {
            return Talk_Radio;
        }

        public void setCloud_Storage(int cloud_Storage) {
            Cloud_Storage = cloud_Storage;
        }

        public void setConfig_Json(List<Integer> config_Json) {
            Config_Json = config_Json;
        }

        public void setRecord_File_Date(int record_File_Date) {
            Record_File_Date = record_File_Date;
        }

        public void setRecord_Range(int record_Range) {
            Record_Range = record_Range;
        }

        public void setRecord_Speed(int record_Speed) {
            Record_Speed = record_Speed;
        }

        public void setRecord_Time(int record_Time) {
            Record_Time = record_Time;
        }

        public void setTalk_Front_End(List<Integer> talk_Front_End) {
            Talk_Front_End = talk_Front_End;
        }

        public void setTalk_Local(List<Integer> talk_Local) {
            Talk_Local = talk_Local;
        }

        public void setTalk_Radio(List<Integer> talk_Radio) {
            Talk_Radio = talk_Radio;
        }

    }
}
