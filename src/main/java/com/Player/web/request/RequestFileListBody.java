/*
 * Lists files of one device channel between two times given as text, filtered by file_type.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestFileListBody implements Serializable {
    public int channel;
    public int check_sub_file;
    public int schema;
    public int file_type;
    public String umid_id;
    public String start_time;
    public String end_time;
}
