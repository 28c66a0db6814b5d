/*
 * Parses a device connection string into typed fields, starting every field from its default so
 * that parsing never fails and never returns null. changetoConnectInfo splits on commas, cuts each
 * pair at its first '=', and dispatches on the trimmed key; toInt turns numbers into ints with a
 * fallback. toString gives a log form of the result.
 */
package com.Player.web.request;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The fields of a device connection string ("conn_params"), a comma separated list of Key=Value
 * pairs as DevItemInfo.toConnectParams writes it, for example
 * "VendorId=0,DevId=ABC123,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,DevChNum=1,DevChNo=0,DevStreamNo=1".
 */
public class ConnectInfo implements Serializable {
    public int VendorId;
    /**
     * Strings default to empty, not null, so a missing key still gives a usable empty value.
     */
    public String DevId = "";
    public String DevIp = "";
    public int DevPort;
    public String DevUserName = "";
    public String DevUserPwd = "";
    public int DevChNo;
    public int DevStreamNo;

    /**
     * Keys that are absent, or numbers that do not parse, keep their defaults, so a null or empty
     * string gives an all-default ConnectInfo rather than null.
     */
    public static ConnectInfo changetoConnectInfo(String connParams) {
        ConnectInfo info = new ConnectInfo();
        if (TextUtils.isEmpty(connParams))
            return info;
        for (String pair : connParams.split(",")) {
            int eq = pair.indexOf('=');
            // Pieces without '=' are skipped, e.g. the empty piece between two commas.
            if (eq < 0)
                continue;
            String key = pair.substring(0, eq).trim();
            // Only the first '=' splits, so a value may contain '='; e.g. DevUserPwd=a=b gives
            // a=b. Text values are not trimmed.
            String value = pair.substring(eq + 1);
            // Unknown keys fall through; a key repeated later overwrites the earlier value.
            switch (key) {
                case "VendorId":
                    info.VendorId = toInt(value, info.VendorId);
                    break;
                case "DevId":
                    info.DevId = value;
                    break;
                case "DevIp":
                    info.DevIp = value;
                    break;
                case "DevPort":
                    info.DevPort = toInt(value, info.DevPort);
                    break;
                case "DevUserName":
                    info.DevUserName = value;
                    break;
                case "DevUserPwd":
                    info.DevUserPwd = value;
                    break;
                case "DevChNo":
                    info.DevChNo = toInt(value, info.DevChNo);
                    break;
                case "DevStreamNo":
                    info.DevStreamNo = toInt(value, info.DevStreamNo);
                    break;
                default:
                    break;
            }
        }
        return info;
    }

    /**
     * Trims before parsing, so " 8 " gives 8, while "x" or an empty value returns defaultValue.
     */
    private static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        // The password is left out, since this string goes to the log.
        return "ConnectInfo{VendorId=" + VendorId + ", DevId=" + DevId + ", DevIp=" + DevIp
                + ", DevPort=" + DevPort + ", DevUserName=" + DevUserName + ", DevChNo=" + DevChNo
                + ", DevStreamNo=" + DevStreamNo + "}";
    }
}
