/*
 * Wakes every two seconds and, while a server address is set, asks WebSdkApi to re-establish its
 * connection. It uses LAN mode when no network is available, and otherwise a full connect or a
 * server refresh. The checking flag keeps at most one such request in flight: the loop sets it,
 * and the completion handler passed to WebSdkApi clears it. Requests go through a Handler built
 * with the no-argument constructor, which binds to the Looper of the thread that constructs this
 * object, so that thread must have one.
 */
package app.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util.NetworkUtils;

public class NetworkCheckThread extends Thread {
    public Context context;
    private boolean running = true;
    private boolean checking = false;

    public NetworkCheckThread(Context context) {
        this.context = context;
    }

    private final Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Message 0 is sent when no network is available. Each branch passes a fresh handler
            // whose only job is to reset checking once WebSdkApi reports back.
            if (msg.what == 0) {
                WebSdkApi.getInstance().startLanMode(new Handler() {
                    @Override
                    public void handleMessage(@androidx.annotation.NonNull Message msg) {
                        super.handleMessage(msg);
                        checking = false;
                    }
                });
            } else {
                // Before any ustIp is known a full connect runs, and after that refreshServer is
                // used instead.
                if (TextUtils.isEmpty(WebSdkApi.ustIp)) {
                    WebSdkApi.getInstance().startConnect(new Handler() {
                        @Override
                        public void handleMessage(@androidx.annotation.NonNull Message msg) {
                            super.handleMessage(msg);
                            checking = false;
                        }
                    });
                } else {
                    WebSdkApi.getInstance().refreshServer(new Handler() {
                        @Override
                        public void handleMessage(@androidx.annotation.NonNull Message msg) {
                            super.handleMessage(msg);
                            checking = false;
                        }
                    });
                }
            }
        }
    };

    public boolean getRunning() {
        return running;
    }

    /**
     * Setting running to false also interrupts the thread, so a pending sleep throws at once and
     * run ends without waiting out the two seconds.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (!running)
            this.interrupt();
    }

    @Override
    public void run() {
        try {
            while (running) {
                Thread.sleep(2000);
                // Until a completion handler resets checking, every pass only sleeps. Nothing is
                // sent while no server address is configured.
                if (checking || TextUtils.isEmpty(ClientCore.serverAddress)) {
                    continue;
                }
                checking = true;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
