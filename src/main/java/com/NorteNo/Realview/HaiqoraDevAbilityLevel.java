/*
 * Plain data object with public fields, getters and no logic. The outer object holds the result
 * code and a nested ValueBean with one int flag per feature, plus a per-channel light list. Both
 * classes are Serializable, so the list object actually stored in Light_Conf must be serializable
 * too for the whole reply to be written.
 */
package com.NorteNo.Realview;

import java.io.Serializable;
import java.util.List;

/**
 * The device's reply to the ability query (operation 109): Result 1 on success, and in Value a
 * flag per feature (1 = supported) that decides which settings, live-view menus and talk modes
 * are offered for the device. Serializable so it can be handed to the settings screens.
 */
public class HaiqoraDevAbilityLevel implements Serializable {
    public int Result;
    /**
     * Nothing in this class sets it, so it stays null until filled, and callers should check it
     * before reading flags.
     */
    public ValueBean Value;

    public int getResult() {
        return Result;
    }

    public ValueBean getValue() {
        return Value;
    }

    /**
     * A static nested class, so it serializes on its own without an outer instance.
     */
    public static class ValueBean implements Serializable {
        public int Dev_Type;
        public int Enable_Storage;
        public int Picture_Ctrl;
        public int EConfigPic;
        public int Cloud_Storage;
        public int Enable_Inversion;
        public int Enable_Milti_Alarm;
        public int Enable_Privacy;
        public int Talk_Local;
        public int Talk_Radio;
        public int Talk_Front_End;
        /** Per channel (by channel number): 1 when the channel has a light to control. */
        public List<Integer> Light_Conf;

        public int getDev_Type() {
            return Dev_Type;
        }

        public int getEnable_Storage() {
            return Enable_Storage;
        }

        public int getPicture_Ctrl() {
            return Picture_Ctrl;
        }

        public int getEConfigPic() {
            return EConfigPic;
        }

        public int getCloud_Storage() {
            return Cloud_Storage;
        }

        public int getEnable_Inversion() {
            return Enable_Inversion;
        }

        public int getEnable_Milti_Alarm() {
            return Enable_Milti_Alarm;
        }

        public int getEnable_Privacy() {
            return Enable_Privacy;
        }

        public int getTalk_Local() {
            return Talk_Local;
        }

        public int getTalk_Radio() {
            return Talk_Radio;
        }

        public int getTalk_Front_End() {
            return Talk_Front_End;
        }

        /**
         * Returns the stored list itself, so changes made through it change this object.
         */
        public List<Integer> getLight_Conf() {
            return Light_Conf;
        }
    }
}
