package com.NorteNo.Realview;

import java.io.Serializable;

/**
 * @category 查询视频回放
 */
public class QueryVideoUrlResponse implements Serializable {

    public String event_id;//String	事件编号
    public String start_time;//String	开始时间
    public String end_time;//String	结束时间
    public String thumb_url;//String	图片url
    public String param;
    /**
     * Elements are this class's own nested SubFile, which QueryVideoDateResponse also uses.
     */
    public SubFile[] sub_files; // 分块地址集
    public String file_url;
    public String file_path;
    public String id;
    public int file_code;//    int	下载返回码
    public int lifecycle;//    int	存储周期
    public int file_time;//    int	时长
    public int file_size;//    int	文件大小
    public int file_type;//    int	文件类型

    public static class SubFile implements Serializable {

        public String name;
        public String url;
        public String time;
    }
}
