package com.NorteNo.Realview;

import java.io.Serializable;

/**
 * @category 查询视频回放
 */
public class QueryVideoDateResponse implements Serializable {

    public String event_id;//String	事件编号
    public String start_time;//String	开始时间
    public String end_time;//String	结束时间
    public String thumb_url;//String	图片url
    public String param;
    /**
     * This uses QueryVideoUrlResponse.SubFile, not the nested SubFile declared below, so the two
     * responses share one element type.
     */
    public QueryVideoUrlResponse.SubFile[] sub_files;  // 分块地址集
    public String id;// 文件编号
    public int lifecycle;// int	存储周期
    public int file_time;// int	时长
    public int file_size;// int	文件大小
    public int file_type;// int	文件类型
    public int file_code;// int	下载返回码
    public String file_path;// string	文件路径
    public String file_url;// string	下载地址

    /**
     * Not used by sub_files above; it has the same fields as QueryVideoUrlResponse.SubFile.
     */
    public static class SubFile implements Serializable {

        public String name;
        public String url;
        public String time;

    }
}
