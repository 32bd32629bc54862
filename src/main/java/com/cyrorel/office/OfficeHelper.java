/*
 * Holds process-wide static state: the Application passed to init, and a debug flag that
 * enableDebug sets and isDebug reads back.
 */
package com.cyrorel.office;

import android.app.Application;

public class OfficeHelper {
    private static Application application;
    private static boolean debug;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Switches Log.outRedPrint on or off.
     */
    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }
}
