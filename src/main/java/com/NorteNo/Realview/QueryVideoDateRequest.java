/*
 * Request fields for a query on one uid between gmt_start and gmt_end; channel starts at 1.
 */
package com.NorteNo.Realview;

import java.io.Serializable;

public class QueryVideoDateRequest implements Serializable {

    public String uid; // 主机编号
    public long gmt_start; // 查询起始时间
    public long gmt_end; // 查询结束时间
    public int is_video; // 是否查询视频文件
    public String share_token; // 分享令牌
    public int channel = 1; // 查询通道
}
