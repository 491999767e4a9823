/*
 * Stores the application context in a static field during onCreate, so code without a Context,
 * such as DeviceSupport and FallbackDialogHelper, can reach resources and system services. Until
 * onCreate has run, getAppContext returns null.
 */
package com.mivorio.dev867033.app987556;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
