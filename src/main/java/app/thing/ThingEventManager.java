/*
 * Lazily created singleton that maps request ids to callbacks: addPropertyCallback registers a
 * callback and onPropertyEvent removes it and invokes it.
 */
package app.thing;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the callbacks of thing-property requests until the device's event for that request
 * arrives. Each callback is told once and then dropped.
 */
public class ThingEventManager {
    public interface PropertyCallback {
        void onSuccess(String thingId, String eventId, int code);

        void onFailure(String thingId);
    }

    private static ThingEventManager instance;

    private final Map<String, PropertyCallback> callbacks = new HashMap<>();

    public static synchronized ThingEventManager getInstance() {
        if (instance == null) {
            instance = new ThingEventManager();
        }
        return instance;
    }

    public synchronized void addPropertyCallback(String requestId, PropertyCallback callback) {
        // A second callback under the same request id replaces the first, which is then never
        // called.
        callbacks.put(requestId, callback);
    }

    /**
     * Delivers the device's event for a request: code 200 is success, anything else failure.
     * Events of requests nobody waits for are ignored.
     */
    public void onPropertyEvent(String requestId, String thingId, String eventId, int code) {
        PropertyCallback callback;
        // Only the map removal is locked; the callback runs outside the lock, so it can register a
        // new callback without deadlocking.
        synchronized (this) {
            callback = callbacks.remove(requestId);
        }
        if (callback == null) {
            return;
        }
        // For example, code 404 calls onFailure with only the thing id.
        if (code == 200) {
            callback.onSuccess(thingId, eventId, code);
        } else {
            callback.onFailure(thingId);
        }
    }
}
