/*
 * Shows the application's alarm message list with pull-to-refresh, tap to mark as read, and
 * long-press to delete. The data lives in app.getMessages(): AlarmListLoader refreshes it, and
 * refreshList pushes it into the adapter and toggles the empty view. Deletion goes through
 * WebSdkApi behind a progress dialog. The SDK reply handler edits app.getMessages() on success and
 * posts MSG_DELETE_SUCCESS or MSG_DELETE_FAILED to deleteHandler, which closes the dialog,
 * refreshes and shows a toast. onCreate runs before the view is built, and the adapter, dialogs
 * and handlers rely on the activity and app it caches.
 */
package app.ui.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Player.web.response.ResponseCommon;
import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.HaiqoraPullListView;

import app.client.WebSdkApi;
import app.core.AlarmListLoader;
import app.player.base.core.AlarmStorage;
import app.model2.ToastUtil;
import app.player.adapter.AlarmListAdapter;
import ui.dialog.ProgressDialog;

import java.util.List;

public class AlarmListFragment extends Fragment implements View.OnClickListener {
    /**
     * These are the what codes sent to deleteHandler, and each SDK reply ends in exactly one of
     * them.
     */
    public static final int MSG_DELETE_SUCCESS = 1;
    public static final int MSG_DELETE_FAILED = 2;
    private Activity activity;
    private View rootView;
    public HaiqoraPullListView listView;
    public AlarmListAdapter adapter;
    public HaiqoraApplication app;

    public HaiqoraPlayNode playNode;
    public List<HaiqoraMessageInfo> alarms;

    private View emptyView;
    /**
     * Makes onViewCreated load alarms only the first time, since the same rootView is reused when
     * the view is re-created.
     */
    private boolean firstLoad = true;

    /**
     * Starts a new AlarmListLoader on each call. Both its result callback and its list-change
     * callback call refreshList, and the result callback also ends the pull-to-refresh animation.
     * The msg and alarm values passed in are not used here.
     */
    private void requestAlarms() {
        new AlarmListLoader(activity, new OnAlarmsListener() {
            @Override
            public void onAlarmResult(int msg, int alarm) {

                listView.onRefreshComplete();

                refreshList();
            }
        }, new AlarmListLoader.OnListChangedListener() {
            @Override
            public void onListChanged() {
                refreshList();
            }
        }).load();
    }

    public interface OnAlarmsListener {
        void onAlarmResult(int msg, int alarm);
    }

    /**
     * Builds the view once, because onCreateView calls this only while rootView is null.
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.nordl0429_fg_alarm_event, container, false);
        listView = rootView.findViewById(R.id.id__lvLive);
        emptyView = rootView.findViewById(R.id.id__layout_empty_view);

        adapter = new AlarmListAdapter(activity);
        listView.setAdapter(adapter);

        listView.setonRefreshListener(new HaiqoraPullListView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                refreshAlarms(AlarmListFragment.this);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions in the pull list are one ahead of app.getMessages(), so row position 1
                // is message index 0.
                HaiqoraMessageInfo info = app.getMessages().get(i - 1);
                confirmDelete(info.getAlarmId());
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HaiqoraMessageInfo info = app.getMessages().get(i - 1);
                info.setNew(false);
                // Builds the alarm list file path from the cached activity's package name. The
                // assignment inside the save call also stores the path in the static
                // AlarmListLoader.alarmListPath, so other readers of that field see this path.
                String fileName = "//data//data//" + getActivity(AlarmListFragment.this).getPackageName() + "//AlarmList.xml";
                AlarmStorage.save(AlarmListLoader.alarmListPath = fileName, app.getMessages());
                (adapter).setAlarms(app.getMessages());
            }
        });
    }

    /**
     * A null or empty alarmId means deleting all alarms. It only changes the dialog title, and the
     * same id is passed on to deleteAlarm when the user confirms.
     */
    public void confirmDelete(String alarmId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (TextUtils.isEmpty(alarmId)) {
            builder.setTitle(R.string.confirm_s_delete_all);
            builder.setMessage(getString(R.string.sure_to_s_delete));
        } else {
            builder.setTitle(R.string.deletes_);
            builder.setMessage(getString(R.string.sure_to_s_delete));
        }
        builder.setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAlarm(alarmId);
            }
        });
        builder.setNegativeButton(R.string.strings__cancel, null);
        builder.show();
    }

    public ProgressDialog loadingDialog;
    public ProgressDialog progressDialog;


    /**
     * activity and app are cached here, and the listeners and handlers below read these fields
     * instead of calling getActivity() each time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        app = (HaiqoraApplication)activity.getApplication();
        super.onCreate(savedInstanceState);
    }

    /**
     * deleteAlarm always creates and shows progressDialog before any message reaches here. A what
     * value other than the two codes only dismisses the dialog.
     */
    public Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case MSG_DELETE_SUCCESS:
                    refreshList();
                    ToastUtil.show(getActivity(AlarmListFragment.this), R.string.delete_s_success);
                    break;
                case MSG_DELETE_FAILED:
                    ToastUtil.show(getActivity(AlarmListFragment.this), R.string.delete_s_failed);
                    break;
            }
        }
    };


    /**
     * Reuses one ProgressDialog across deletions. An empty alarmId asks the server to clear every
     * alarm message, and any other id deletes just that one. The local list is changed only after
     * a reply whose header code e equals 200.
     */
    public void deleteAlarm(String alarmId) {
        if (progressDialog == null) progressDialog = new ProgressDialog(activity);
        progressDialog.show();

        WebSdkApi sdk = WebSdkApi.getInstance();
        if (TextUtils.isEmpty(alarmId)) {
            sdk.clearAlarmMessages(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseCommon rc = (ResponseCommon) msg.obj;

                    if (rc != null && rc.h != null) {
                        if (rc.h.e == 200) {
                            app.getMessages().clear();
                            deleteHandler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                        } else {
                            deleteHandler.sendEmptyMessage(MSG_DELETE_FAILED);
                        }
                    } else {
                        deleteHandler.sendEmptyMessage(MSG_DELETE_FAILED);
                    }
                    super.handleMessage(msg);
                }
            });
        } else {
            sdk.deleteAlarmMessage(alarmId, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseCommon rc = (ResponseCommon) msg.obj;

                    if (rc != null && rc.h != null) {
                        if (rc.h.e == 200) {
                            // Removes only the first message with a matching id. If none matches,
                            // the list is unchanged but success is still reported.
                            for (int i = 0; i < app.getMessages().size(); i++) {
                                if (alarmId.equals(app.getMessages().get(i).getAlarmId())) {
                                    app.getMessages().remove(i);
                                    break;
                                }
                            }
                            deleteHandler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                        } else {
                            deleteHandler.sendEmptyMessage(MSG_DELETE_FAILED);
                        }
                    } else {
                        deleteHandler.sendEmptyMessage(MSG_DELETE_FAILED);
                    }
                    super.handleMessage(msg);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Static entry point used by the pull-to-refresh listener, which just calls requestAlarms on
     * the given fragment.
     */
    public static void refreshAlarms(AlarmListFragment fragment) {
        fragment.requestAlarms();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadAlarms() {
        requestAlarms();
    }
    /**
     * Returns the activity cached in onCreate, not Fragment.getActivity(), so it is null if
     * onCreate has not run.
     */
    public static Activity getActivity(AlarmListFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (firstLoad) {
            firstLoad = false;
            loadAlarms();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. If it is still attached to a previous parent it is
        // detached first, since a view can have only one parent.
        if (rootView == null) {
            initView(inflater, container);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * The framework re-creates fragments through the no-argument constructor, which leaves
     * playNode null. The other constructor sets playNode, which this class does not read.
     */
    public AlarmListFragment() {
    }

    public AlarmListFragment(HaiqoraPlayNode playNode) {
        this.playNode = playNode;
    }

    public void refreshList() {
        // When the list is empty the adapter is given the empty list and the empty view is shown.
        // emptyView is not null checked on the non-empty path.
        if (adapter != null && app.getMessages().size() > 0) {
            (adapter).setAlarms(app.getMessages());
            emptyView.setVisibility(View.GONE);
        } else {
            if (adapter != null) (adapter).setAlarms(app.getMessages());
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        }
    }
}
