/*
 * Wraps one payload describing a download: its version code, name, size, checksum and download
 * URL.
 */
package app.model;

public class ResponseWrapper {
    public static class Payload {
        public int versionCode;
        public String name;
        public long size;
        public String checksum;
        public String downloadUrl;
    }

    public Payload payload;
}
