/*
 * Holds the reply to an alarm query: three integer header fields plus a ValueBean of integer
 * switches, times and levels, a region list and a list of weekly entries. It extends
 * HaiqoraBaseCommandModel and adds its own header fields. Every accessor reads or writes one field
 * directly, with no range or null checks, so any value a caller or parser supplies is kept as is.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;
import java.util.List;

/**
 * 获取报警功能的响应数据
 */
public class HaiqoraRepGetAlarm extends HaiqoraBaseCommandModel {

    /**
     * The same three header ints appear on the other reply beans in this package; any int never
     * set stays 0.
     */
    private int Operation;
    private int Request_Type;
    private int Result;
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

    /**
     * Every field here is an int except Region and Week_Sect; as a Serializable class, it and its
     * nested WeekSectBean can go through Java serialization together with their lists when those
     * lists are serializable.
     */
    public static class ValueBean implements Serializable{
        /**
         * Alarm_Interval : 报警布防间隔
         * Enable : 报警使能开关
         * Enable_Beep : 蜂鸣器使能
         * Enable_Human : 人形侦测使能
         * Enable_Out : 报警输出使能
         * Enable_Phone : 报警电话使能
         * Enable_Record : 录像使能
         * End_Time : 录像结束时间
         * Level : 报警等级
         * Out_Time : 报警输出延时
         * Prerecorded : 录像预录使能
         * Record_Time : 手动录像时间
         * Region : 报警区域
         * Start_Time : 录像开始时间
         */

        private int Alarm_Interval;
        private int Channel;
        private int Enable;
        private int Enable_Beep;
        private int Enable_Human;
        private int Enable_Out;
        private int Enable_Phone;
        private int Enable_Record;
        private int End_Time;
        private int Level;
        private int Out_Time;
        private int Prerecorded;
        private int Record_Time;
        private int Start_Time;
        /**
         * Boxed Integers: null until set, and any null element would throw a NullPointerException
         * if unboxed into an int.
         */
        private List<Integer> Region;
        /**
         * One WeekSectBean per entry received; the code sets no size limit and does not check for
         * duplicate Week values.
         */
        private List<WeekSectBean> Week_Sect;

        public int getAlarm_Interval() {
            return Alarm_Interval;
        }

        public int getChannel() {
            return Channel;
        }

        public int getEnable() {
            return Enable;
        }

        public int getEnable_Beep() {
            return Enable_Beep;
        }

        public int getEnable_Human() {
            return Enable_Human;
        }

        public int getEnable_Out() {
            return Enable_Out;
        }

        public int getEnable_Phone() {
            return Enable_Phone;
        }

        public int getEnable_Record() {
            return Enable_Record;
        }

        public int getEnd_Time() {
            return End_Time;
        }

        public int getLevel() {
            return Level;
        }

        public int getOut_Time() {
            return Out_Time;
        }

        public int getPrerecorded() {
            return Prerecorded;
        }

        public int getRecord_Time() {
            return Record_Time;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller change this bean.
         */
        public List<Integer> getRegion() {
            return Region;
        }

        public int getStart_Time() {
            return Start_Time;
        }

        public List<WeekSectBean> getWeek_Sect() {
            return Week_Sect;
        }

        public void setAlarm_Interval(int Alarm_Interval) {
            this.Alarm_Interval = Alarm_Interval;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public void setEnable_Beep(int Enable_Beep) {
            this.Enable_Beep = Enable_Beep;
        }

        public void setEnable_Human(int Enable_Human) {
            this.Enable_Human = Enable_Human;
        }

        public void setEnable_Out(int Enable_Out) {
            this.Enable_Out = Enable_Out;
        }

        public void setEnable_Phone(int Enable_Phone) {
            this.Enable_Phone = Enable_Phone;
        }

        public void setEnable_Record(int Enable_Record) {
            this.Enable_Record = Enable_Record;
        }

        public void setEnd_Time(int End_Time) {
            this.End_Time = End_Time;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public void setOut_Time(int Out_Time) {
            this.Out_Time = Out_Time;
        }

        public void setPrerecorded(int Prerecorded) {
            this.Prerecorded = Prerecorded;
        }

        public void setRecord_Time(int Record_Time) {
            this.Record_Time = Record_Time;
        }

        /**
         * Stores the caller's list reference as given; passing null clears the region.
         */
        public void setRegion(List<Integer> Region) {
            this.Region = Region;
        }

        public void setStart_Time(int Start_Time) {
            this.Start_Time = Start_Time;
        }

        /**
         * Replaces the whole weekly list; entries are not merged with earlier ones.
         */
        public void setWeek_Sect(List<WeekSectBean> Week_Sect) {
            this.Week_Sect = Week_Sect;
        }

        /**
         * One weekly entry with its own Enable flag and Start_Time to End_Time span, kept apart
         * from the top-level Start_Time and End_Time; nothing checks that the start comes before
         * the end.
         */
        public static class WeekSectBean implements Serializable{
            private int Enable;
            private int End_Time;
            private int Start_Time;
            private int Week;

            public int getEnable() {
                return Enable;
            }

            public int getEnd_Time() {
                return End_Time;
            }

            public int getStart_Time() {
                return Start_Time;
            }

            public int getWeek() {
                return Week;
            }

            public void setEnable(int Enable) {
                this.Enable = Enable;
            }

            public void setEnd_Time(int End_Time) {
                this.End_Time = End_Time;
            }

            public void setStart_Time(int Start_Time) {
                this.Start_Time = Start_Time;
            }

            public void setWeek(int Week) {
                this.Week = Week;
            }
        }
    }
}
