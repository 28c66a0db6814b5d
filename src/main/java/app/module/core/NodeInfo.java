/*
 * Immutable pair of an Application and a name, both set once in the constructor.
 */
package app.module.core;

import android.app.Application;

/**
 * A module of the app as it registers with a manager: the application it runs in and its name
 * (HaiqoraApplication registers the BLE module as new NodeInfo(app, "BLE")).
 */
public class NodeInfo {
    private final Application application;
    private final String name;

    public NodeInfo(Application application, String name) {
        this.application = application;
        this.name = name;
    }

    public Application getApplication() {
        return application;
    }
}
