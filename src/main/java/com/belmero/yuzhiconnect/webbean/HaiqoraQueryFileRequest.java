/*
 * Holds the parameters of a paged file query; channel, is_user and is_url start at 1, uid at an
 * empty string, and the rest at zero or null.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

public class HaiqoraQueryFileRequest implements Serializable {
    public String uid = "";
    public int channel = 1;
    public int is_video;
    //0:查询云端 1:查询本地(从前端传进来-选择的文件存储)
    public int is_user = 1;
    public int is_url = 1; //is_url  0:不需要生成url 1:需要生成url

    public int page_no;
    public int page_size;

    public String start_time;
    public String end_time;

    public String share_token;
    // 公共存储才需要带上share_token
}
