package com.NorteNo.Realview;

import java.io.Serializable;

/**
 * @category 查询视频回放
 */
public class QueryVideoUrlRequest implements Serializable {

    public String event_id; //String	文件编号
    public int url_type;     //int	URL链接类型
    /**
     * Defaults to 1, so a request built without setting it is marked as a user-side operation.
     */
    public int is_user = 1;       //int 是否用户端操作
}
