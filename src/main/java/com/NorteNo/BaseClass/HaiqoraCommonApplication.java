/*
 * Application subclass whose onCreate publishes itself, a Handler and the creating thread's id
 * through static fields so other code can reach them without a Context; the getters return null or
 * zero until onCreate has run.
 */
package com.NorteNo.BaseClass;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class HaiqoraCommonApplication extends Application {

    public static Context context;
    private static Handler handler;// handler
    private static int tid; // main thread ID
    private static Application application; // application

    /**
     * Get Handler
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Get Application
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Get the main thread ID
     */
    public static int getTid() {
        return tid;
    }

    /**
     * Get context
     */
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = this;
        handler = new Handler();
        // Taken in onCreate, which Android runs on the main thread, so tid identifies that thread.
        tid = android.os.Process.myTid();
    }

}
