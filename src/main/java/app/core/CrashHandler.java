/*
 * Installs a process-wide handler for uncaught exceptions that writes the failure to FileLogger.
 * It then either passes the failure on to whatever handler was the default before init, or kills
 * the process if there was none. init must run once, early, so that the previous default is
 * captured before it is replaced; the handler itself is one eagerly created instance.
 */
package app.core;

import android.content.Context;
import android.os.Process;

import app.camera.control.FileLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final boolean DEBUG = true;

    private static CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (defaultHandler != null) {
            FileLogger.logRed("uncaughtException1", e.getMessage()+"\n");
            StackTraceElement[] stackTrace = e.getStackTrace();
            for(StackTraceElement el:stackTrace){
                FileLogger.logRed("uncaughtException1", el+"\n");
            }
            // Delegating after logging lets the earlier handler end the crash the way it would
            // have without this class.
            defaultHandler.uncaughtException(t, e);
        } else {
            FileLogger.logRed("uncaughtException",""+e.getMessage());
            Process.killProcess(Process.myPid());
        }
    }

    private void release() {
    }

}
