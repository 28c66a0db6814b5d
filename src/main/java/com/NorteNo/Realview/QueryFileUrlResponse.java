package com.NorteNo.Realview;

import java.io.Serializable;

/**
 * @category 查询事件信息
 */
public class QueryFileUrlResponse implements Serializable {

    /**
     * Response entry for one file; the numeric fields stay 0 when the response leaves them out, so
     * 0 cannot be told apart from missing.
     */
    public String id; //string	文件编号
    public int lifecycle; //int	存储周期
    public int file_time; //int	时长
    public String event_id; //string	事件编号
    public String start_time; //string	开始时间
    public String end_time; //string	结束时间
    public int file_size; //int	文件大小
    public int file_type; //int	文件类型
    public int file_code; //int	下载返回码
    public String file_path; //string	文件路径
    public String file_url; //string	下载地址
}
