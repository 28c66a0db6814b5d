// Stand-in for the device-event link SDK (app.account.link.DeviceLinkManager) that the router screen starts with
// the thing cloud's app key and secret; the SDK and its link service are not in the tree nor served by any registry.
package app.account.link;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.thing.ThingEventManager;

/**
 * A plain link to one device's events. start() opens it for a device uid, stop() closes it. There is no link
 * service: a run (the cloud stand-in, once the device has applied a property set) hands an event over with
 * deliver(...), as the service would; while the link is open for that uid the event reaches ThingEventManager on
 * the main thread, otherwise it is dropped.
 */
public class DeviceLinkManager {
    private static final DeviceLinkManager INSTANCE = new DeviceLinkManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String uid;

    public static DeviceLinkManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String appKey, String appSecret, String uid) {
        this.uid = uid;
    }

    public void stop() {
        uid = null;
    }

    /** An event of the device uid for the request requestId; code 200 is success. */
    public static void deliver(String uid, String requestId, String eventId, int code) {
        if (uid == null || !uid.equals(INSTANCE.uid)) {
            return;
        }
        INSTANCE.main.post(() -> ThingEventManager.getInstance().onPropertyEvent(requestId, uid, eventId, code));
    }
}
