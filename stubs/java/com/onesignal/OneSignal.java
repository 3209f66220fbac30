package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (not served by any registry): it keeps the settings that
 * the app gives and sends nothing; push messages reach the app through firebase-messaging.
 */
public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    public static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    public static Context appContext;
    public static String appId;

    /**
     * Only stored; nothing here logs or shows the visual alerts that the library's levels control.
     */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
        visualLogLevel = visualLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
