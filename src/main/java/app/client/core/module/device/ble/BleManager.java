/*
 * Manages one BLE session with a camera through ViseBle and reports every outcome as EventBus
 * events rather than return values. connect opens the link and, on success, binds the write and
 * notify channels before announcing the connection. write looks up the connected mirror and sends
 * bytes through the bound write channel. A disabled manager, a missing device, a failed connection
 * or write, and a lost link all end up in postState, so listeners learn of failures only as
 * events.
 */
package app.client.core.module.device.ble;

import android.content.Context;

import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.log.ViseLog;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import app.ble.request.BleNotifyRequest;
import app.ble.request.BleRequest;
import app.module.core.NodeInfo;

/**
 * The app's BLE link to a camera being put on Wi-Fi, over ViseBle. It reports on EventBus:
 * a BleNotifyRequest for each change of the link (notify = connected, with the device mirror as
 * callback; indicate = the link was lost; neither = the connection or a write failed), and a
 * BleRequest (device, data, channel) for each answer the camera notifies.
 */
public class BleManager {
    /** The camera's provisioning service: one characteristic the app writes, one it is notified on. */
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final BleManager INSTANCE = new BleManager();

    /**
     * False by default, so connect and write post a failure event until setEnabled(true) is
     * called.
     */
    private boolean enabled;

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Registers the BLE module and initialises ViseBle with its application. */
    public static void register(NodeInfo nodeInfo) {
        // Static, and takes the application from NodeInfo; init does the same with any Context.
        ViseBle.getInstance().init(nodeInfo.getApplication());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init(Context context) {
        ViseBle.getInstance().init(context);
    }

    public boolean isConnected(BluetoothLeDevice device) {
        // A null device answers false without asking ViseBle.
        return device != null && ViseBle.getInstance().isConnect(device);
    }

    public void connect(final BluetoothLeDevice device) {
        // A disabled manager or a null device still posts a failure event, so listeners waiting
        // for a result are not left hanging.
        if (!enabled || device == null) {
            postState(null, false, false);
            return;
        }
        ViseBle.getInstance().connect(device, new IConnectCallback() {
            @Override
            public void onConnectSuccess(DeviceMirror deviceMirror) {
                // Channels are bound before the connected event is posted, so a listener may write
                // as soon as it hears of the link.
                bindChannels(deviceMirror);
                postState(deviceMirror, true, false);
            }

            @Override
            public void onConnectFailure(BleException exception) {
                ViseLog.i("ble connect failure " + exception);
                postState(null, false, false);
            }

            @Override
            public void onDisconnect(boolean isActive) {
                // Only a lost link is reported; a disconnect the app asked for is not.
                if (!isActive) {
                    postState(null, false, true);
                }
            }
        });
    }

    public void disconnect(BluetoothLeDevice device) {
        ViseBle.getInstance().disconnect(device);
    }

    public void write(BluetoothLeDevice device, byte[] data) {
        // The mirror is looked up again on each write; a null device, an unknown device or a
        // dropped link all post the failure event.
        DeviceMirror mirror = device == null ? null : ViseBle.getInstance().getDeviceMirror(device);
        if (!enabled || mirror == null || !mirror.isConnected()) {
            postState(null, false, false);
            return;
        }
        // The outcome arrives later through the write channel's callback, which posts a failure
        // event on error.
        mirror.writeData(data);
    }

    /** Binds the write channel and the notify channel, whose data goes out as BleRequest. */
    private void bindChannels(DeviceMirror mirror) {
        BluetoothGattChannel writeChannel = new BluetoothGattChannel.Builder()
                .setPropertyType(PropertyType.PROPERTY_WRITE)
                .setServiceUUID(SERVICE_UUID)
                .setCharacteristicUUID(WRITE_UUID)
                .builder();
        mirror.bindChannel(new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel channel, BluetoothLeDevice device) {
                ViseLog.i("ble write " + data.length + " bytes to " + device.getAddress());
            }

            @Override
            public void onFailure(BleException exception) {
                ViseLog.i("ble write failure " + exception);
                postState(null, false, false);
            }
        }, writeChannel);

        BluetoothGattChannel notifyChannel = new BluetoothGattChannel.Builder()
                .setPropertyType(PropertyType.PROPERTY_NOTIFY)
                .setServiceUUID(SERVICE_UUID)
                .setCharacteristicUUID(NOTIFY_UUID)
                .builder();
        // The notify channel is bound without a callback; its data is handled by the listener set
        // just below, keyed by this channel's gatt key.
        mirror.bindChannel(null, notifyChannel);
        mirror.registerNotify(false);
        mirror.setNotifyListener(notifyChannel.getGattInfoKey(), new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel channel, BluetoothLeDevice device) {
                EventBus.getDefault().post(new BleRequest().setDevice(device).setData(data).setCallback(channel));
            }

            @Override
            public void onFailure(BleException exception) {
                // Notify failures are only logged and post no state event.
                ViseLog.i("ble notify failure " + exception);
            }
        });
    }

    private static void postState(DeviceMirror mirror, boolean notify, boolean indicate) {
        // Every state event has the same shape; the mirror is non-null only on the connected
        // event.
        EventBus.getDefault().post(new BleNotifyRequest().setCallback(mirror).setNotify(notify).setIndicate(indicate));
    }
}
