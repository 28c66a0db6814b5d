/*
 * Serializable holder of device hardware and software details, kept in public fields with no
 * accessors, so callers read and assign the fields directly. Its only method, toString, prints all
 * nineteen fields in declaration order.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

/*
 * 设备硬件信息获取
 * */
public class HaiqoraDevHardInfo implements Serializable {

    public String Dev_Type;
    public String Dev_Serial;
    public String Dev_Model;
    public String P2P_Version;
    public int Channel_Num;
    public String SYS_Version;
    public int Cloud_State;
    public int Cloud_Fail;

    public String SYS_Build;
    public String Dev_Name;
    /**
     * Java names are case-sensitive, so Sys_Version and SYS_Version are separate fields that can
     * hold different values. The same holds for P2p_Version and P2P_Version.
     */
    public String Sys_Version;
    public String Extern_Version;
    public String Publish_Date;
    public int HDChannel_num;
    public int IPChannel_num;
    public String P2p_Version;
    public String P2p_Serial;
    public String Codec_Version;
    public String Mac_Address;
    @Override
    public String toString() {
        // The label is DevHardInfo, not the class name. String fields appear in single quotes and
        // null ones print as 'null', while ints print bare, for example Channel_Num=4.
        return "DevHardInfo{" +
                "Dev_Type='" + Dev_Type + '\'' +
                ", Dev_Serial='" + Dev_Serial + '\'' +
                ", Dev_Model='" + Dev_Model + '\'' +
                ", P2P_Version='" + P2P_Version + '\'' +
                ", Channel_Num=" + Channel_Num +
                ", SYS_Version='" + SYS_Version + '\'' +
                ", Cloud_State=" + Cloud_State +
                ", Cloud_Fail=" + Cloud_Fail +
                ", SYS_Build='" + SYS_Build + '\'' +
                ", Dev_Name='" + Dev_Name + '\'' +
                ", Sys_Version='" + Sys_Version + '\'' +
                ", Extern_Version='" + Extern_Version + '\'' +
                ", Publish_Date='" + Publish_Date + '\'' +
                ", HDChannel_num=" + HDChannel_num +
                ", IPChannel_num=" + IPChannel_num +
                ", P2p_Version='" + P2p_Version + '\'' +
                ", P2p_Serial='" + P2p_Serial + '\'' +
                ", Codec_Version='" + Codec_Version + '\'' +
                ", Mac_Address='" + Mac_Address + '\'' +
                '}';
    }
}
