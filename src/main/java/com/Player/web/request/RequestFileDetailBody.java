/*
 * Single-file form of the batch file URL body: one file_id, same two ints.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestFileDetailBody implements Serializable {
    public String file_id;
    public int check_sub_file;
    public int schema;
}
