/*
 * Collects the distinct device ids of every node the application holds, sends one cloud alarm
 * query for them, and handles the reply on the main thread. A reply with header code 200 and an
 * alarm array replaces the contents of the application's shared message list. The list is then
 * saved to a file under the app's data folder and the list-changed listener is notified. Every
 * reply, failed or not, then reaches the result listener. Either listener may be null.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseQueryAlarm;
import com.belmero.yuzhiconnect.HaiqoraApplication;

import java.util.ArrayList;
import java.util.List;

import app.client.WebSdkApi;
import app.player.base.core.AlarmStorage;
import app.ui.list.AlarmListFragment;

/**
 * Loads the alarm messages of all the user's devices from the cloud into the application's
 * shared message list, stores that list in the alarm list file, and reports the outcome.
 */
public class AlarmListLoader {
    /** The file the alarm list was last stored in. */
    public static String alarmListPath;

    public interface OnListChangedListener {
        void onListChanged();
    }

    private final Activity activity;
    private final AlarmListFragment.OnAlarmsListener resultListener;
    private final OnListChangedListener listChangedListener;

    public AlarmListLoader(Activity activity, AlarmListFragment.OnAlarmsListener resultListener,
                           OnListChangedListener listChangedListener) {
        this.activity = activity;
        this.resultListener = resultListener;
        this.listChangedListener = listChangedListener;
    }

    /**
     * Queries the alarms; onAlarmResult gets the reply's message code and the number of alarms
     * now in the list (0 when the query failed, the list is then left as it was).
     */
    public void load() {
        final HaiqoraApplication app = (HaiqoraApplication) activity.getApplication();
        List<String> ids = new ArrayList<>();
        for (HaiqoraPlayNode node : app.getAllNodes()) {
            String devId = node.getDevId();
            // Null ids are skipped and duplicates dropped, so several nodes with the same device
            // id are queried once.
            if (devId != null && !ids.contains(devId)) {
                ids.add(devId);
            }
        }
        WebSdkApi.getInstance().queryAlarm(0, 0, null, ids.toArray(new String[0]), null, null, null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseQueryAlarm response = (ResponseQueryAlarm) msg.obj;
                        int count = 0;
                        if (response != null && response.h != null && response.h.e == 200
                                && response.b != null && response.b.alarms != null) {
                            ArrayList<HaiqoraMessageInfo> messages = app.getMessages();
                            // The shared list is cleared in place rather than replaced, so every
                            // holder of that list object sees the new alarms; an empty alarm array
                            // leaves it empty with count 0.
                            messages.clear();
                            for (AlarmInfo alarmInfo : response.b.alarms) {
                                messages.add(new HaiqoraMessageInfo(activity, alarmInfo));
                            }
                            count = messages.size();
                            alarmListPath = "//data//data//" + activity.getPackageName() + "//AlarmList.xml";
                            AlarmStorage.save(alarmListPath, messages);
                            if (listChangedListener != null) {
                                listChangedListener.onListChanged();
                            }
                        }
                        if (resultListener != null) {
                            // msg.what is passed through unchanged, so a failed query still
                            // reports its code, with count 0.
                            resultListener.onAlarmResult(msg.what, count);
                        }
                    }
                });
    }
}
