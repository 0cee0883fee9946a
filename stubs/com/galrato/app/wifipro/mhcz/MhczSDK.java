package com.galrato.app.wifipro.mhcz;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): a stage number and logs. */
public class MhczSDK {
    private static int stage;

    public static int U() {
        return stage;
    }

    public static void F0(int value) {
        stage = value;
    }

    public static void c0(String msg) {
        Log.d("MhczSDK", msg);
    }

    /** Back from a screen that the SDK opened from outside the app. */
    public static void j0(Activity activity) {
        Log.d("MhczSDK", "back from " + activity.getClass().getSimpleName());
    }
}
