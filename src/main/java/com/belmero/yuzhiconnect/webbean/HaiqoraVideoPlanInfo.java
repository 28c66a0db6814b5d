/*
 * Holds a reply of three integer header fields around a ValueBean that carries a channel, a
 * PlanBean and a list of SwtichBean entries. PlanBean holds four ints and a list of WeekSectBean,
 * each holding an int week and a list of ScheduleBean entries made of four enable ints plus start
 * and end ints. The outer class is Serializable, while ValueBean and everything under it are
 * Parcelable: each writes its fields in a fixed order in writeToParcel, its Parcel constructor
 * reads them back in that same order, and nested objects and lists are rebuilt through their own
 * CREATOR. The three @Keep classes are marked so code shrinkers such as R8 keep them in place and
 * unrenamed.
 */
package com.belmero.yuzhiconnect.webbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

public class HaiqoraVideoPlanInfo implements Serializable {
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

    @Keep
    public static class ValueBean implements Parcelable {
        private int channel;
        private PlanBean plan;
        private List<SwtichBean> swtich;

        /**
         * Reads channel, then plan, then the switch list, matching writeToParcel; readParcelable
         * needs PlanBean's class loader to find the class named in the parcel, and a plan written
         * as null comes back as null.
         */
        public ValueBean(Parcel in) {
            channel = in.readInt();
            plan = in.readParcelable(PlanBean.class.getClassLoader());
            // Each element is rebuilt through SwtichBean.CREATOR, and a list written as null comes
            // back as null, so a null swtich survives the round trip.
            swtich = in.createTypedArrayList(SwtichBean.CREATOR);
        }

        /**
         * Empty constructor for building a value field by field before writing it.
         */
        public ValueBean() {

        }

        /**
         * Android looks up this public static CREATOR by name to unmarshal the type; newArray only
         * allocates, leaving every slot null.
         */
        public static final Creator<ValueBean> CREATOR = new Creator<ValueBean>() {
            @Override
            public ValueBean createFromParcel(Parcel in) {
                return new ValueBean(in);
            }

            @Override
            public ValueBean[] newArray(int size) {
                return new ValueBean[size];
            }
        };

        public int getChannel() {
            return channel;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public List<SwtichBean> getSwtich() {
            return swtich;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public void setSwtich(List<SwtichBean> swtich) {
            this.swtich = swtich;
        }

        @Override
        public int describeContents() {
            // 0: the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Worked case: channel 2, a null plan and an empty swtich list put the int 2, a null
            // entry for the plan and a list size of 0 into the parcel; reading it back gives
            // channel 2, plan null and an empty list.
            dest.writeInt(channel);
            // writeParcelable records the plan's class name ahead of its fields, which is why the
            // reader needs a class loader; flags are passed through unchanged.
            dest.writeParcelable(plan, flags);
            dest.writeTypedList(swtich);
        }
        @Keep
        public static class PlanBean implements Parcelable {

            /**
             * Empty constructor for building a plan field by field.
             */
            public PlanBean() {

            }

            /**
             * The read order follows writeToParcel, not the field declarations below; changing
             * either one alone would put ints into the wrong fields, for example packet_length
             * into packet_type.
             */
            public PlanBean(Parcel in) {
                packet_type = in.readInt();
                packet_time = in.readInt();
                packet_length = in.readInt();
                pre_record = in.readInt();
                week_sect = in.createTypedArrayList(WeekSectBean.CREATOR);
            }

            public static final Creator<PlanBean> CREATOR = new Creator<PlanBean>() {
                @Override
                public PlanBean createFromParcel(Parcel in) {
                    return new PlanBean(in);
                }

                @Override
                public PlanBean[] newArray(int size) {
                    return new PlanBean[size];
                }
            };

            private int packet_length;
            private int packet_time;
            private int packet_type;
            private int pre_record;
            /**
             * Null until set; each WeekSectBean in it is parceled through its own CREATOR.
             */
            private List<WeekSectBean> week_sect;

            public int getPacket_length() {
                return packet_length;
            }

            public int getPacket_time() {
                return packet_time;
            }

            public int getPacket_type() {
                return packet_type;
            }

            public int getPre_record() {
                return pre_record;
            }

            /**
             * Returns the live list, not a copy.
             */
            public List<WeekSectBean> getWeek_sect() {
                return week_sect;
            }

            public void setPacket_length(int packet_length) {
                this.packet_length = packet_length;
            }

            public void setPacket_time(int packet_time) {
                this.packet_time = packet_time;
            }

            public void setPacket_type(int packet_type) {
                this.packet_type = packet_type;
            }

            public void setPre_record(int pre_record) {
                this.pre_record = pre_record;
            }

            public void setWeek_sect(List<WeekSectBean> week_sect) {
                this.week_sect = week_sect;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep these five writes in step with the Parcel constructor; a new field must go
                // to the same position in both.
                dest.writeInt(packet_type);
                dest.writeInt(packet_time);
                dest.writeInt(packet_length);
                dest.writeInt(pre_record);
                dest.writeTypedList(week_sect);
            }

            /**
             * One weekly entry: an int week and its list of ScheduleBean entries, parceled as the
             * int followed by the typed list.
             */
            public static class WeekSectBean implements Parcelable {
                private int week;
                private List<ScheduleBean> schedule;

                public WeekSectBean(Parcel in) {
                    week = in.readInt();
                    // Comes back null when the writer passed a null schedule list.
                    schedule = in.createTypedArrayList(ScheduleBean.CREATOR);
                }

                public WeekSectBean() {

                }

                public static final Creator<WeekSectBean> CREATOR = new Creator<WeekSectBean>() {
                    @Override
                    public WeekSectBean createFromParcel(Parcel in) {
                        return new WeekSectBean(in);
                    }

                    @Override
                    public WeekSectBean[] newArray(int size) {
                        return new WeekSectBean[size];
                    }
                };

                public List<ScheduleBean> getSchedule() {
                    return schedule;
                }

                public int getWeek() {
                    return week;
                }

                public void setSchedule(List<ScheduleBean> schedule) {
                    this.schedule = schedule;
                }

                public void setWeek(int week) {
                    this.week = week;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(week);
                    dest.writeTypedList(schedule);
                }

                /**
                 * Holds four enable ints plus start and end ints; no setter checks that start_time
                 * precedes end_time or limits the enable values.
                 */
                public static class ScheduleBean implements Parcelable {
                    private int ena_analyalarm;
                    private int ena_general;
                    private int ena_inputalarm;
                    private int ena_motion;
                    private int end_time;
                    private int start_time;

                    /**
                     * For example, an entry written with ena_general 1, the other three enables 0,
                     * start_time 10 and end_time 20 lays down the ints 1, 0, 0, 0, 10, 20, and
                     * this constructor assigns them back in that order; the alphabetical
                     * declarations above play no part in the layout.
                     */
                    public ScheduleBean(Parcel in) {
                        ena_general = in.readInt();
                        ena_motion = in.readInt();
                        ena_inputalarm = in.readInt();
                        ena_analyalarm = in.readInt();
                        start_time = in.readInt();
                        end_time = in.readInt();
                    }

                    public ScheduleBean() {

                    }

                    public static final Creator<ScheduleBean> CREATOR = new Creator<ScheduleBean>() {
                        @Override
                        public ScheduleBean createFromParcel(Parcel in) {
                            return new ScheduleBean(in);
                        }

                        @Override
                        public ScheduleBean[] newArray(int size) {
                            return new ScheduleBean[size];
                        }
                    };

                    public int getEna_analyalarm() {
                        return ena_analyalarm;
                    }

                    public int getEna_general() {
                        return ena_general;
                    }

                    public int getEna_inputalarm() {
                        return ena_inputalarm;
                    }

                    public int getEna_motion() {
                        return ena_motion;
                    }

                    public int getEnd_time() {
                        return end_time;
                    }

                    public int getStart_time() {
                        return start_time;
                    }

                    public void setEna_analyalarm(int ena_analyalarm) {
                        this.ena_analyalarm = ena_analyalarm;
                    }

                    public void setEna_general(int ena_general) {
                        this.ena_general = ena_general;
                    }

                    public void setEna_inputalarm(int ena_inputalarm) {
                        this.ena_inputalarm = ena_inputalarm;
                    }

                    public void setEna_motion(int ena_motion) {
                        this.ena_motion = ena_motion;
                    }

                    public void setEnd_time(int end_time) {
                        this.end_time = end_time;
                    }

                    public void setStart_time(int start_time) {
                        this.start_time = start_time;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Six ints with no length prefix: the reader relies on the count and order
                        // staying fixed.
                        dest.writeInt(ena_general);
                        dest.writeInt(ena_motion);
                        dest.writeInt(ena_inputalarm);
                        dest.writeInt(ena_analyalarm);
                        dest.writeInt(start_time);
                        dest.writeInt(end_time);
                    }
                }
            }
        }
        @Keep
        public static class SwtichBean implements Parcelable {
            private int record_state;
            private int stream;

            public SwtichBean(Parcel in) {
                stream = in.readInt();
                record_state = in.readInt();
            }

            public SwtichBean() {

            }

            /**
             * newArray only allocates; elements are filled by createFromParcel as the typed list
             * is read.
             */
            public static final Creator<SwtichBean> CREATOR = new Creator<SwtichBean>() {
                @Override
                public SwtichBean createFromParcel(Parcel in) {
                    return new SwtichBean(in);
                }

                @Override
                public SwtichBean[] newArray(int size) {
                    return new SwtichBean[size];
                }
            };

            public int getRecord_state() {
                return record_state;
            }

            public int getStream() {
                return stream;
            }

            public void setRecord_state(int record_state) {
                this.record_state = record_state;
            }

            public void setStream(int stream) {
                this.stream = stream;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(stream);
                dest.writeInt(record_state);
            }
        }
    }
}
