package com.galrato.app.wifipro.mhcz.manager;

import android.util.Log;

/** Stand-in for the ad SDK's analytics (not rebuilt here): logs each event. */
public class LogManager {
    public static void onEvent(String kind, String event, String value) {
        Log.d("LogManager", kind + " " + event + " " + value);
    }
}
