/*
 * Stand-in for the Facebook SDK's FacebookSdk, which can't be had here. It keeps the application
 * context that FacebookInitProvider hands it at application start, as the real SDK does.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Before sdkInitialize this gives null; the SDK throws FacebookSdkNotInitializedException
     * instead.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
