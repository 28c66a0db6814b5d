package com.NorteNo.Realview;

import java.io.Serializable;

public class QueryUidInfo implements Serializable {

    public long id; // 主机编号
    public long comp_id; // 客户编号
    public long comp_top_id; // 顶级客户编号
    public int pk_limit; // 主机绑定上限
    public String user_id; // 主机用户
    /**
     * Starts as "" so it is not null when the response leaves it out.
     */
    public String user_password = ""; // 主机密码
    public String sys; // 系统
    public String attr; // 主机型号
    public String uid; // 主机UID
    public String ver; // 固件版本
    public int state; // 状态
    public String ip; // IP地址
    public String pk; // 主机域名
    public String dk; // 通讯加密
    public String mac; // MAC地址
    public String zone; // 时区
    public String capacity; // 数据总容量
    /**
     * The three time fields are kept as raw strings; nothing here parses them.
     */
    public String create_time;
    public String update_time;
    public String active_time;
}
