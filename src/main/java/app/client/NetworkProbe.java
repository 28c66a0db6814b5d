/*
 * Static connectivity probes. They can resolve a host and return the first address that accepts a
 * TCP connection, pull the host out of a ws or http URL, or test internet access by opening a URL.
 * An asynchronous check pairs a delayed timeout task on the caller's Handler with a worker thread.
 * Both read and write the static out and finish flags, so the worker stays silent once the timeout
 * has posted. The blocking helpers do network I/O on the calling thread, so they must not run on
 * the main thread.
 */
package app.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.camera.control.FileLogger;
import app.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 网络状态探测工具类
 */
public class NetworkProbe {

    public static String baiduHost = "www.baidu.com";
    public static String appleHost = "www.apple.com";
    /**
     * Fallback TCP target for startNetworkCheck when name resolution fails; reaching it shows the
     * network carries traffic even without working name lookup.
     */
    public static String dnsServer = "8.8.8.8";
    public static int dnsPort = 53;
    // 检测是否已超时
    public static boolean out = false;
    // 检测是否已完成
    public static boolean finish = false;

    /**
     * 域名解析，查询所有可用的服务器ip地址
     */
    public static String findReachableIp(String host, int port) {
        // Returns null, never an empty string, both when resolution fails and when no resolved
        // address connects; messages are logged in English or Chinese per AppConfig.isEnglish.
        String result = "";
        InetAddress[] ips = resolveHost(host);
        if (ips == null) {
            if (AppConfig.isEnglish) {
                FileLogger.logRed("serverUrl", "Domain name resolution error");
            } else {
                FileLogger.logRed("serverUrl", "域名解析错误！");
            }
            return null;
        }
        // Addresses are tried in resolution order and the first one that connects wins; later ones
        // are not tried.
        for (int i = 0; i < ips.length; i++) {
            String s = ips[i].getHostAddress();
            if (canConnect(s, port)) {
                result = ips[i].getHostAddress();
                break;
            }
        }
        if (TextUtils.isEmpty(result)) {
            if (AppConfig.isEnglish) {
                FileLogger.logRed("serverUrl", "No server IP available after domain name resolution IP！");
            } else {
                FileLogger.logRed("serverUrl", "域名解析ip后，没有可用服务器ip！");
            }
            return null;
        }
        if (AppConfig.isEnglish) {
            FileLogger.logBlue("serverUrl", "Found the IP addresses that the current network can connect to:" + result);
        } else {
            FileLogger.logBlue("serverUrl", "查询到当前网络能够连接的IP地址：" + result);
        }
        return result;
    }

    /**
     * 域名解析，返回ip
     */
    public static InetAddress[] resolveHost(String host) {
        // Returns null instead of throwing when the host cannot be resolved, which findReachableIp
        // reports as a resolution error.
        InetAddress[] ips = null;
        try {
            ips = InetAddress.getAllByName(host);
            if (ips != null && ips.length > 0) {
                FileLogger.logRed("isNetWorkAvailable", "check Intenet end " + ips[0]);
            } else {
                FileLogger.logRed("isNetWorkAvailable", "check IntNet  failed!");
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ips;
    }

    /**
     * 提取字符串中的域名
     */
    public static String extractHost(String url) {
        String result = "";
        String urlHttp = url.replaceFirst("^ws", "http");
        URL urlTemp = null;
        try {
            urlTemp = new URL(urlHttp);
            result = urlTemp.getHost();
            System.out.println(result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*返回ip的主机名*/
    public static String getServerIP(String ip) {
        String result = "";
        try {
            InetAddress inetAddress = InetAddress.getByName(ip);
            result = inetAddress.toString();
            FileLogger.logBlue("getServerIP", "getServerIP:" + result);
        } catch (UnknownHostException e) {
        }
        return result;
    }

    //判断是否能和指定ip和port建立连接
    public static boolean canConnect(String ip, int port) {
        boolean isDnsIpUsable = false;
        // A fresh socket is used per call and closed in finally either way; the result is true
        // only if connect returned within HttpClient.defaultTimeout milliseconds.
        Socket socket = new Socket();
        try {
            SocketAddress dnsSocAddr = new InetSocketAddress(ip, port);
            socket.connect(dnsSocAddr, HttpClient.defaultTimeout);
            isDnsIpUsable = true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return isDnsIpUsable;
    }

    /**
     * 判断系统是否可以访问网络
     */
    public static boolean isInternetUsable(Context context) {
        boolean isNetUsable=true;
        try {
            // Success means the HTTPS request opened without an IOException; the response body is
            // never read.
            URL url=new URL("https://www.apple.com");
            InputStream in=url.openStream();
            FileLogger.logRed("isNetSystemUsable","isNetUsable="+isNetUsable);
        } catch (IOException ex) {
            ex.printStackTrace();
            isNetUsable=false;
            FileLogger.logRed("isNetSystemUsable","isNetUsable="+isNetUsable);
        }
        return isNetUsable;
    }

    /**
     * 异步检测网络连通性，结果通过handler发送：1表示可用，0表示不可用
     */
    @SuppressLint("DefaultLocale")
    public static boolean checkNetwork(final Handler handler) {
        final boolean verbose = true;
        // Always runs with verbose logging; the real answer arrives later through the handler, and
        // the return value is always true.
        return startNetworkCheck(verbose, handler);
    }

    /**
     * 6秒内未完成检测则视为超时，发送0
     *
     * @param verbose 是否打印日志
     */
    @SuppressLint("DefaultLocale")
    public static boolean startNetworkCheck(final boolean verbose, final Handler handler) {
        // These flags are static and shared, so starting a second check before the first ends
        // changes what the first one's timer and worker see.
        out = false;
        finish = false;
        // Runs on the handler's thread after 6000 ms; it posts 0 only if the worker has not set
        // finish, and sets out so the worker stays silent afterwards.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!finish) {
                    out = true;
                    if (verbose) {
                        FileLogger.logRed("isNetWorkAvailable",
                                "check Intenet timeout ");
                    }
                    handler.sendEmptyMessage(0);
                }
            }
        }, 6000);
        new Thread() {

            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean isDnsIpUsable = false;
                Socket socket = new Socket();
                final String serverIP = NetworkProbe.dnsServer;
                try {
                    if (verbose) {
                        FileLogger.logRed("isNetWorkAvailable",
                                "check Intenet start " + Thread.currentThread().getId());
                    }
                    // A successful lookup goes straight to message 1 once finally has closed the
                    // socket, which this path never connected.
                    InetAddress[] ips = InetAddress.getAllByName(NetworkProbe.appleHost);
                    // Each out check drops the worker's result after the timeout has already
                    // posted 0.
                    if (out) {
                        return;
                    }
                    if (verbose) {
                        if (ips != null && ips.length > 0) {
                            FileLogger.logRed("isNetWorkAvailable", "check Intenet end " + ips[0]);
                        } else {
                            FileLogger.logRed("isNetWorkAvailable", "check IntNet  failed!");
                        }
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    if (out) {
                        return;
                    }
                    // When lookup fails, a TCP connect to dnsServer:dnsPort decides instead:
                    // success falls through to message 1, failure posts 0.
                    try {
                        // 域名解析失败时，尝试直接连接DNS服务器
                        SocketAddress dnsSocAddr = new InetSocketAddress(serverIP, NetworkProbe.dnsPort);
                        socket.connect(dnsSocAddr, HttpClient.defaultTimeout);
                        isDnsIpUsable = true;
                        if (out) {
                            return;
                        }
                    } catch (Exception e1) {
                        if (verbose) {
                            FileLogger.logRed("isNetWorkAvailable",
                                    "check Intenet:" + serverIP + ", isNetWorkAvailable =" + isDnsIpUsable + " " + Thread.currentThread().getId());
                        }
                        if (!out) {
                            handler.sendEmptyMessage(0);
                        }
                        finish = true;
                        return;
                    }
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (verbose) {
                    FileLogger.logBlue("isNetWorkAvailable",
                            "check Intenet:" + serverIP + ", isNetWorkAvailable time:" + (System.currentTimeMillis() - startTime));
                }

                handler.sendEmptyMessage(1);
                finish = true;
            }
        }.start();
        return true;
    }


    /**
     * 判断主机是否可达
     */
    public static boolean isReachable2(String domainName) {
        boolean isReachable = false;
        try {
            InetAddress inetAddress = InetAddress.getByName(domainName);
            // isReachable tries an ICMP echo or a TCP connection to the echo port within the
            // timeout; any exception, including a failed lookup, yields false.
            isReachable = inetAddress.isReachable(HttpClient.defaultTimeout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isReachable;
    }
}
