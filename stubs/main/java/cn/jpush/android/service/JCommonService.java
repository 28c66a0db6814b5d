// Stand-in for the JPush/JCore push SDK (cn.jpush.android.service.JCommonService); that SDK is not served by any registry.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service an app declares (as a subclass) so the push SDK runs inside the app's process.
 * The stand-in needs no work done here; binding gives a plain binder.
 */
public class JCommonService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
