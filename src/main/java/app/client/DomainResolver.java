/*
 * Resolves a server host name and picks an address that answers the web API, by racing HTTP
 * probes. resolve first runs the lookup on a DnsLookupThread with a two second limit. It then
 * starts one ProbeTask thread per IPv4 address, or one for the bare host name when there is none.
 * Finally it polls the shared result field, which any probe fills in once it gets a reply whose
 * header code is 200. The probes read apiKey and the port fields of this instance, so resolve sets
 * apiKey before any thread starts.
 */
package app.client;

import android.text.TextUtils;

import app.camera.control.FileLogger;
import app.AppConfig;

import com.Player.web.response.ResponseCommon;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class DomainResolver {
    public int httpPort = WebSdkApi.serverPort();
    /**
     * Used in place of httpPort whenever WebSdkApi.sslReady is set.
     */
    public int apiPort = 6203;
    public String host = "";
    public String apiKey = "";
    /**
     * Written by a ProbeTask thread and read by resolve's polling loop. It stays empty if no probe
     * succeeds.
     */
    public String result = "";

    public static InetAddress[] resolveAddresses(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }

    public String resolve(String host, String apiKey) {
        this.host = host;
        this.apiKey = apiKey;
        try {
            DnsLookupThread thread = new DnsLookupThread(host);
            thread.start();
            // Waits at most 2000 ms. If the lookup is still running or has failed, getAddresses
            // gives null and resolve returns an empty string.
            thread.join(2000);
            InetAddress[] addresses = thread.getAddresses();
            if (null == addresses) {
                return "";
            }
            // 循环判断，只处理ipv4的
            boolean isDnsHasIpV4 = false;
            for (int i = 0; i < addresses.length; i++) {
                if (addresses[i] instanceof Inet4Address) {
                    isDnsHasIpV4 = true;
                    // Each IPv4 address gets its own probe thread, so a slow or dead address does
                    // not hold up the others. IPv6 addresses are only logged.
                    new Thread(new ProbeTask(addresses[i].getHostAddress(), httpPort)).start();
                } else {
                    if (AppConfig.isEnglish) {
                        FileLogger.logBlue("DomainParser", "Existing ipv6 address:" + addresses[i]);
                    } else {
                        FileLogger.logBlue("DomainParser", "存在ipv6地址：" + addresses[i] + " 丢弃");
                    }
                }
            }
            if (!isDnsHasIpV4) {
                // With no IPv4 address, the host name itself goes into the probe URL.
                new Thread(new ProbeTask(host, httpPort)).start();
            }
            int count = 0;
            //防止死等，最多10秒后再返回
            while (TextUtils.isEmpty(result) && count <= 100) {
                count++;
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public class ProbeTask implements Runnable {
        public String address;
        public int port;

        public ProbeTask(String address, int port) {
            this.address = address;
            this.port = port;
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            // Without SSL the URL is httpPrefix, then the address, ":", httpPort and "/umeye_api".
            // With SSL it is httpsPrefix with apiPort 6203. In both cases apiKey is posted as the
            // body.
            String result = HttpClient.postJson((WebSdkApi.sslReady ? ClientCore.httpsPrefix : ClientCore.httpPrefix) + address + ":" + (WebSdkApi.sslReady ? apiPort : httpPort) + "/umeye_api", apiKey);
            ResponseCommon responseCommon = ResponseParser.parseServerFallback(result);
            // Only a reply that parses and carries header code 200 counts. The elapsed time is
            // logged and the raw reply text becomes the resolver's result.
            if (null != responseCommon && responseCommon.h != null && responseCommon.h.e == 200) {
                if (AppConfig.isEnglish) {
                    FileLogger.logBlue("DomainParser", "Connect " + address + "time:" + (System.currentTimeMillis() - startTime) + "millisecond");
                    FileLogger.logBlue("DomainParser", "Domain name resolution to the IP with the fastest connection speed:" + address);
                } else {
                    FileLogger.logBlue("DomainParser", "连接" + address + "耗时:" + (System.currentTimeMillis() - startTime) + "毫秒");
                    FileLogger.logBlue("DomainParser", "域名解析到连接速度最快的IP:" + address);
                }
                DomainResolver.this.result = result;
            }
        }
    }
}
