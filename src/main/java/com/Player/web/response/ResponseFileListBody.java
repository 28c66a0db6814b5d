/*
 * Response body listing files, each entry with a URL, id, remark, validity time, a nested sub-file
 * and file metadata; toJsonString serializes the whole tree with fastjson, using the field names
 * as keys.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseFileListBody implements Serializable {
    public List<FileListBean> file_list;

    public String toJsonString()
    {
        return JSON.toJSONString(this);
    }

    public static class FileListBean implements Serializable {
        public String url;
        public SubFile sub_file;
        public String file_id;
        public FileInfo file_info;
        public int validity_time;
        public String remark;

        /**
         * Every SubFile value, the size included, is kept as a string.
         */
        public static class SubFile {
            public String filePath;
            public String fileName;
            public String fileSize;
            public String fileId;
            public String thumbUrl;
        }
        /**
         * FileInfo keeps size and createTime as 32-bit ints, unlike SubFile's string size.
         */
        public static class FileInfo {
            public String md5;
            public int status;
            public int size;
            public String name;
            public int type;
            public int createTime;
        }
    }
}
