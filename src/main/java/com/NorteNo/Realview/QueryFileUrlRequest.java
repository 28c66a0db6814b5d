/*
 * Request holding file_ids, an array of identifier strings that nothing here checks.
 */
package com.NorteNo.Realview;

import java.io.Serializable;

/**
 * @category 查询事件信息
 */
public class QueryFileUrlRequest implements Serializable {

    public String[] file_ids; // 事件编号
}
