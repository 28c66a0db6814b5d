package com.NorteNo.Realview;

import java.io.Serializable;

/**
 * @category 查询token返回响应实体
 */
public class QueryToken implements Serializable {

    public int category; //Integer	产品分类
    public int dev_type;//设备类型
    public int node_type; //Integer	主机类型
    public int ch_num; //Integer	通道数
    public String uid; //string	主机编号
    public String name; //string	主机名称
    public String img; //string	图标
    public String category_name; //string	分类名称
    public String user_id; //string	主机用户
    /**
     * Defaults to "" instead of null, so string joins and comparisons on it never hit null, even
     * when the response has no password.
     */
    public String user_password = ""; //string	主机密码
    public String ver; //string	固件版本
    public String pk; //string	账号分组id
    public String dk; //string	加密key

    @Override
    public String toString() {
        // Uses single-quoted strings, so the text is not strict JSON. A null field prints as
        // 'null'. dev_type is left out.
        return "{" +
                "\"category\":" + category +
                ", \"node_type\":" + node_type +
                ", \"ch_num\":" + ch_num +
                ", \"uid\":" + "'" + uid + "'" +
                ", \"name\":" + "'" + name + "'" +
                ", \"img\":" + "'" + img + "'" +
                ", \"category_name\":" + "'" + category_name + "'" +
                ", \"user_id\":" + "'" + user_id + "'" +
                ", \"user_password\":" + "'" + user_password + "'" +
                ", \"ver\":" + "'" + ver + "'" +
                ", \"pk\":" + "'" + pk + "'" +
                ", \"dk\":" + "'" + dk + "'" +
                '}';
    }
}
