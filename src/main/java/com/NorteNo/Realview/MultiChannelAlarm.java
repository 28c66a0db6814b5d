/*
 * Holds a nested, Serializable data graph for one multi-channel request or reply. The outer object
 * carries Operation, Request_Type, Result and Channel, and Value points to a ValueBean that
 * bundles one settings object per feature. Each settings object that ValueBean holds is a
 * BaseEnable or a subclass of it, so each one inherits an Enable int and a Timer. Timer fans out
 * into TimePlan entries, and each TimePlan fans out into a list of TimeSlot start/end pairs.
 * Tripwire settings add area coordinates (int[][] Coord) and line segments (TripWireLineData).
 * Apart from the toString methods and TripWireLineData.isNull, the classes only store and return
 * values, so no call order is required.
 */
package com.NorteNo.Realview;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * @category 多通道区域报警实体
 */
public class MultiChannelAlarm implements Serializable {

    /**
     * These header ints are stored exactly as set, and no range check is made on them anywhere in
     * these classes.
     */
    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * This stays null until setValue runs, and toString then prints the literal null in its place.
     */
    private ValueBean Value;

    public int getChannel() {
        return Channel;
    }

    /**
     * Channel is declared here and again inside ValueBean. The two fields are separate, and
     * nothing keeps them equal.
     */
    private int Channel;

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

    public void setChannel(int channel) {
        Channel = channel;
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

    @Override
    public String toString() {
        // Builds a string in JSON-looking "Name": value form for Operation, Request_Type and
        // Result. Value is appended through ValueBean.toString, which uses a ValueBean{Name=value,
        // ...} layout instead. Channel is not part of the output.
        return "{" +
                "\"Operation\":" + Operation +
                ", \"Request_Type\":" + Request_Type +
                ", \"Result\":" + Result +
                ", \"Value\":" + Value +
                '}';
    }

    /**
     * Holds the per-feature settings. Every field except Channel is an object reference that stays
     * null until its setter runs. Each getter hands back that same reference, so changes made
     * through it show up here.
     */
    public static class ValueBean implements Serializable {

        public int getChannel() {
            return Channel;
        }

        private int Channel;
        private Enable Human;
        private Enable Motion;
        private Enable VideoBlind;
        private Enable VideoLose;
        private Enable SmartTrack;
        private Enable Helmet;
        private Enable Ebike;
        private TripWireEnable TripWire;
        private BaseEnable Vehicle;
        private Enable FaceCapture;
        private EsparkEnable espark;
        /**
         * TemperatureEnable extends Enable, so this one field also carries Level, Repeater, Voice,
         * Enable and Timer.
         */
        private TemperatureEnable Temperature;
        /**
         * zone_intr and line_intr use the tripwire area and line types directly, outside any
         * TripWirePicFrame.
         */
        private TripWireArea zone_intr;
        private TripWireLine line_intr;

        public Enable getHuman() {
            return Human;
        }

        public Enable getMotion() {
            return Motion;
        }

        public Enable getVideoBlind() {
            return VideoBlind;
        }

        public Enable getVideoLose() {
            return VideoLose;
        }

        public Enable getSmartTrack() {
            return SmartTrack;
        }

        public Enable getHelmet() {
            return Helmet;
        }

        public Enable getEbike() {
            return Ebike;
        }

        public TripWireEnable getTripWire() {
            return TripWire;
        }

        public BaseEnable getVehicle() {
            return Vehicle;
        }

        public Enable getFaceCapture() {
            return FaceCapture;
        }

        public EsparkEnable getEspark() {
            return espark;
        }

        public TemperatureEnable getTemperature() {
            return Temperature;
        }

        public TripWireArea getZone_intr() {
            return zone_intr;
        }

        public TripWireLine getLine_intr() {
            return line_intr;
        }

        public void setChannel(int channel) {
            Channel = channel;
        }

        public void setHuman(Enable human) {
            Human = human;
        }

        public void setMotion(Enable motion) {
            Motion = motion;
        }

        public void setVideoBlind(Enable videoBlind) {
            VideoBlind = videoBlind;
        }

        public void setVideoLose(Enable videoLose) {
            VideoLose = videoLose;
        }

        public void setSmartTrack(Enable smartTrack) {
            SmartTrack = smartTrack;
        }

        public void setHelmet(Enable helmet) {
            Helmet = helmet;
        }

        public void setEbike(Enable ebike) {
            Ebike = ebike;
        }

        public void setTripWire(TripWireEnable tripWire) {
            TripWire = tripWire;
        }

        public void setVehicle(BaseEnable vehicle) {
            Vehicle = vehicle;
        }

        public void setFaceCapture(Enable faceCapture) {
            FaceCapture = faceCapture;
        }

        public void setEspark(EsparkEnable espark) {
            this.espark = espark;
        }

        public void setTemperature(TemperatureEnable temperature) {
            Temperature = temperature;
        }

        public void setZone_intr(TripWireArea zone_intr) {
            this.zone_intr = zone_intr;
        }

        public void setLine_intr(TripWireLine line_intr) {
            this.line_intr = line_intr;
        }

        @Override
        public String toString() {
            // Each nested field is rendered with its own toString. Enable, BaseEnable and
            // TemperatureEnable define none, so Human, Motion, Vehicle, Temperature and the other
            // Enable-typed fields print in Object's default class-name@hash form. The tripwire,
            // espark, zone and line fields print their own contents.
            return "ValueBean{" +
                    "Channel=" + Channel +
                    ", Human=" + Human +
                    ", Motion=" + Motion +
                    ", VideoBlind=" + VideoBlind +
                    ", VideoLose=" + VideoLose +
                    ", SmartTrack=" + SmartTrack +
                    ", Helmet=" + Helmet +
                    ", Ebike=" + Ebike +
                    ", TripWire=" + TripWire +
                    ", Vehicle=" + Vehicle +
                    ", FaceCapture=" + FaceCapture +
                    ", espark=" + espark +
                    ", Temperature=" + Temperature +
                    ", zone_intr=" + zone_intr +
                    ", line_intr=" + line_intr +
                    '}';
        }
    }

    /**
     * Base of every settings type, holding an Enable int and an optional Timer schedule;
     * subclasses add their own fields on top.
     */
    public static class BaseEnable implements Serializable {
        /**
         * Both fields are public and also reachable through the accessors, and either route reads
         * or writes the same value.
         */
        public int Enable;
        public Timer Timer;

        public int getEnable() {
            return Enable;
        }

        public MultiChannelAlarm.Timer getTimer() {
            return Timer;
        }

        public void setEnable(int enable) {
            Enable = enable;
        }

        public void setTimer(MultiChannelAlarm.Timer timer) {
            Timer = timer;
        }
    }

    /**
     * Adds Level, Repeater and Voice to the base fields. It is used for most feature fields in
     * ValueBean and is extended by TemperatureEnable.
     */
    public static class Enable extends BaseEnable implements Serializable {

        private int Level;
        private int[] Repeater;
        private int Voice;

        public int getLevel() {
            return Level;
        }

        /**
         * Returns the stored array itself, not a copy, so writing into the result changes this
         * object. The value is null until setRepeater is called.
         */
        public int[] getRepeater() {
            return Repeater;
        }

        public int getVoice() {
            return Voice;
        }


        public void setLevel(int level) {
            Level = level;
        }

        public void setRepeater(int[] repeater) {
            Repeater = repeater;
        }

        public void setVoice(int voice) {
            Voice = voice;
        }

    }

    /**
     * Extends BaseEnable directly, not Enable, so it has no Repeater or Voice, and Level here is a
     * field of its own.
     */
    public static class EsparkEnable extends BaseEnable implements Serializable {

        public int Level;
        public int alarm_type;
        public int alarm_interval;
        public int hit_count;
        public int sound_state;
        public int light_state;

        public int getAlarm_interval() {
            return alarm_interval;
        }

        public int getAlarm_type() {
            return alarm_type;
        }

        public int getHit_count() {
            return hit_count;
        }

        public int getLevel() {
            return Level;
        }

        public int getLight_state() {
            return light_state;
        }

        public int getSound_state() {
            return sound_state;
        }

        public void setAlarm_interval(int alarm_interval) {
            this.alarm_interval = alarm_interval;
        }

        public void setAlarm_type(int alarm_type) {
            this.alarm_type = alarm_type;
        }

        public void setHit_count(int hit_count) {
            this.hit_count = hit_count;
        }

        public void setLevel(int level) {
            Level = level;
        }

        public void setLight_state(int light_state) {
            this.light_state = light_state;
        }

        public void setSound_state(int sound_state) {
            this.sound_state = sound_state;
        }

        @Override
        public String toString() {
            // Prints every one of its own fields plus the inherited Enable and Timer, the latter
            // rendered through Timer.toString.
            return "EsparkEnable{" +
                    "Level=" + Level +
                    ", alarm_type=" + alarm_type +
                    ", alarm_interval=" + alarm_interval +
                    ", hit_count=" + hit_count +
                    ", sound_state=" + sound_state +
                    ", light_state=" + light_state +
                    ", Enable=" + Enable +
                    ", Timer=" + Timer +
                    '}';
        }
    }

    /**
     * Defines no toString, so it prints in Object's default form. Its sound_state and light_state
     * are separate from the fields of the same name in the other settings classes.
     */
    public static class TemperatureEnable extends Enable implements Serializable {

        public int type_t;
        public int enable_t;
        public int sound_state;
        public int time;
        public int light_state;
        /**
         * The three threshold values are floats, while every other setting in these classes is an
         * int.
         */
        public float warning_t;
        public float alarm_t;
        public float alarm_vary_t;

        public float getAlarm_t() {
            return alarm_t;
        }

        public float getAlarm_vary_t() {
            return alarm_vary_t;
        }

        public int getEnable_t() {
            return enable_t;
        }

        public int getLight_state() {
            return light_state;
        }

        public int getSound_state() {
            return sound_state;
        }

        public int getTime() {
            return time;
        }

        public int getType_t() {
            return type_t;
        }

        public float getWarning_t() {
            return warning_t;
        }

        public void setAlarm_t(float alarm_t) {
            this.alarm_t = alarm_t;
        }

        public void setAlarm_vary_t(float alarm_vary_t) {
            this.alarm_vary_t = alarm_vary_t;
        }

        public void setEnable_t(int enable_t) {
            this.enable_t = enable_t;
        }

        public void setLight_state(int light_state) {
            this.light_state = light_state;
        }

        public void setSound_state(int sound_state) {
            this.sound_state = sound_state;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setType_t(int type_t) {
            this.type_t = type_t;
        }

        public void setWarning_t(float warning_t) {
            this.warning_t = warning_t;
        }
    }

    /**
     * Describes a zone as an int[][] Coord with Count and Direction alongside. Nothing checks the
     * row count or row lengths against Count.
     */
    public static class TripWireArea extends BaseEnable implements Serializable {

        /**
         * New instances start at Level 1 rather than 0.
         */
        public int Level = 1;
        public int Direction;
        public int Count;
        public int[][] Coord;
        public int sound_state;
        public int light_state;

        /**
         * Behaves the same as the inherited accessor: it reads the Enable field declared in
         * BaseEnable.
         */
        @Override
        public int getEnable() {
            return Enable;
        }

        public int getLevel() {
            return Level;
        }

        public int getLight_state() {
            return light_state;
        }

        public int getSound_state() {
            return sound_state;
        }

        @Override
        public void setEnable(int enable) {
            Enable = enable;
        }

        public void setLevel(int level) {
            Level = level;
        }

        public void setLight_state(int light_state) {
            this.light_state = light_state;
        }

        public void setSound_state(int sound_state) {
            this.sound_state = sound_state;
        }

        @Override
        public String toString() {
            // Coord goes through Arrays.deepToString, so {{1,2},{3,4}} prints as [[1, 2], [3, 4]]
            // and a null Coord prints as null. Enable and Timer are not printed here.
            return "TripWireArea{" +
                    "sound_state=" + sound_state +
                    ", light_state=" + light_state +
                    ", Level=" + Level +
                    ", Direction=" + Direction +
                    ", Count=" + Count +
                    ", Coord=" + Arrays.deepToString(Coord) +
                    '}';
        }
    }

    /**
     * Holds line-crossing settings whose geometry sits in PicFrame, which can reference both an
     * Area and a Line.
     */
    public static class TripWireEnable extends BaseEnable implements Serializable {

        public int light_state;
        public int sound_state;
        /**
         * This stays null until setPicFrame runs, and toString then prints null for it.
         */
        public TripWirePicFrame PicFrame;

        public int getLight_state() {
            return light_state;
        }

        public TripWirePicFrame getPicFrame() {
            return PicFrame;
        }

        public int getSound_state() {
            return sound_state;
        }

        public void setLight_state(int light_state) {
            this.light_state = light_state;
        }

        public void setPicFrame(TripWirePicFrame picFrame) {
            PicFrame = picFrame;
        }

        public void setSound_state(int sound_state) {
            this.sound_state = sound_state;
        }

        @Override
        public String toString() {
            return "TripWireEnable{" +
                    "sound_state=" + sound_state +
                    ", light_state=" + light_state +
                    ", PicFrame=" + PicFrame +
                    '}';
        }
    }

    /**
     * Not a BaseEnable, so it keeps its own Enable and Level ints and has no Timer. Type starts at
     * 1.
     */
    public static class TripWirePicFrame implements Serializable {

        public int Type = 1;
        public int Enable;
        public int Slip;
        public int Level;
        /**
         * Line and Area are independent references, and either may be null. toString prints both
         * through their own toString.
         */
        public TripWireLine Line;
        public TripWireArea Area;

        @Override
        public String toString() {
            return "TripWirePicFrame{" +
                    "Level=" + Level +
                    ", Enable=" + Enable +
                    ", Slip=" + Slip +
                    ", Type=" + Type +
                    ", Area=" + Area +
                    ", Line=" + Line +
                    '}';
        }
    }

    /**
     * Describes line segments: Coord holds TripWireLineData entries, MaxNumber sits alongside, and
     * Level starts at 1.
     */
    public static class TripWireLine extends BaseEnable implements Serializable {

        public int sound_state;
        public int light_state;
        public int Level = 1;

        public int MaxNumber;
        /**
         * Entries are not checked against MaxNumber. TripWireLineData.isNull can be used to spot
         * entries that are still unset.
         */
        public TripWireLineData[] Coord;

        public int getLevel() {
            return Level;
        }

        public int getLight_state() {
            return light_state;
        }

        public int getSound_state() {
            return sound_state;
        }

        public void setLevel(int level) {
            Level = level;
        }

        public void setLight_state(int light_state) {
            this.light_state = light_state;
        }

        public void setSound_state(int sound_state) {
            this.sound_state = sound_state;
        }

        @Override
        public String toString() {
            // Arrays.deepToString calls each entry's toString, so a two-entry Coord prints as
            // [TripWireLineData{...}, TripWireLineData{...}].
            return "TripWireLine{" +
                    "sound_state=" + sound_state +
                    ", light_state=" + light_state +
                    ", Level=" + Level +
                    ", MaxNumber=" + MaxNumber +
                    ", Coord=" + Arrays.deepToString(Coord) +
                    ", Enable=" + Enable +
                    ", Timer=" + Timer +
                    '}';
        }
    }

    /**
     * One segment running from (StartX, StartY) to (EndX, EndY), with Index and Direction carried
     * alongside.
     */
    public static class TripWireLineData implements Serializable {

        public int Index;
        public int Direction;
        public int EndX;
        public int EndY;
        public int StartY;
        public int StartX;

        // A line with all coordinates at zero counts as unset
        public boolean isNull() {
            // Index and Direction are ignored here. An entry with Index 3 and all four coordinates
            // at 0 still returns true, while one with StartX 5 and the rest at 0 returns false.
            return StartX == 0 && EndX == 0 && EndY == 0 && StartY == 0;
        }

        @Override
        public String toString() {
            return "TripWireLineData{" +
                    "Index=" + Index +
                    ", Direction=" + Direction +
                    ", EndX=" + EndX +
                    ", EndY=" + EndY +
                    ", StartY=" + StartY +
                    ", StartX=" + StartX +
                    '}';
        }
    }

    /**
     * This is the schedule type that every settings class reaches through BaseEnable's Timer
     * field; it is an array of TimePlan entries.
     */
    public static class Timer implements Serializable {
        /**
         * This is null until setTimePlan runs. The getter and setter pass the array reference
         * through without copying it.
         */
        private MultiChannelAlarm.TimePlan[] TimePlan;

        public TimePlan[] getTimePlan() {
            return TimePlan;
        }

        public void setTimePlan(TimePlan[] timePlan) {
            TimePlan = timePlan;
        }

        @Override
        public String toString() {
            // Arrays.toString calls TimePlan.toString on each entry and prints null for a null
            // array.
            return "Timer{" +
                    "TimePlan=" + Arrays.toString(TimePlan) +
                    '}';
        }
    }

    /**
     * Week is a plain int and Time is a list of slots; neither is validated.
     */
    public static class TimePlan implements Serializable {

        private int Enable;
        private int Week;
        /**
         * Declared as List, so Java serialization of this object succeeds only if the list
         * implementation assigned here is itself Serializable, as ArrayList is.
         */
        private List<TimeSlot> Time;

        public int getEnable() {
            return Enable;
        }

        public int getWeek() {
            return Week;
        }

        public List<TimeSlot> getTime() {
            return Time;
        }

        public void setEnable(int enable) {
            Enable = enable;
        }

        public void setWeek(int week) {
            Week = week;
        }

        public void setTime(List<TimeSlot> time) {
            Time = time;
        }

        @Override
        public String toString() {
            // Time is printed through the list's toString, which calls TimeSlot.toString on each
            // element, for example [TimeSlot{Start=0, End=60}].
            return "TimePlan{" +
                    "Enable=" + Enable +
                    ", Week=" + Week +
                    ", Time=" + Time +
                    '}';
        }
    }

    /**
     * A Start/End int pair. Nothing checks that Start is below End or which unit the values use.
     */
    public static class TimeSlot implements Serializable {

        private int Start;
        private int End;

        public TimeSlot(int start, int end) {
            Start = start;
            End = end;
        }

        /**
         * Leaves Start and End at 0 so they can be filled in later through the setters.
         */
        public TimeSlot() {
        }

        public int getEnd() {
            return End;
        }

        public int getStart() {
            return Start;
        }

        public void setEnd(int end) {
            End = end;
        }

        public void setStart(int start) {
            Start = start;
        }

        @Override
        public String toString() {
            return "TimeSlot{" +
                    "Start=" + Start +
                    ", End=" + End +
                    '}';
        }
    }
}
