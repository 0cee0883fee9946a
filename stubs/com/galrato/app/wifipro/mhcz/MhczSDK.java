package com.galrato.app.wifipro.mhcz;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): a stage number and logs. */
public class MhczSDK {
    private static int stage;

    public static int getStage() {
        return stage;
    }

    public static void setStage(int value) {
        stage = value;
    }

    public static void log(String msg) {
        Log.d("MhczSDK", msg);
    }

    /** Back from a screen that the SDK opened from outside the app. */
    public static void onBackFromOutside(Activity activity) {
        Log.d("MhczSDK", "back from " + activity.getClass().getSimpleName());
    }
}
