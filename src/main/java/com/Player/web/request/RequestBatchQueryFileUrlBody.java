/*
 * Several file ids in one call; the two ints apply to all of them.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestBatchQueryFileUrlBody implements Serializable {
    public String[] file_ids;
    public int check_sub_file;
    public int schema;
}
