package com.galrato.app.wifipro.mhcz.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's ad manager (an ad service, not rebuilt here). Every ad loads and plays
 * to its end at once; a native ad is a plain view that shows its id. Callbacks are posted to the
 * main looper, never called inside the request.
 */
public class MhczAdManager {
    private static final String TAG = "MhczAdManager";
    private static InterstitialCallBack loadedInterstitial;
    private static FrameLayout lastNative;

    public interface InterstitialCallBack {
        void error();

        void show();

        void adLoaded();

        void close();
    }

    public interface NativeCallback {
        void load();

        void noAd();

        void show();

        void close();
    }

    public interface RewardCallback {
        void reward();

        void rewardNo();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Loads an interstitial: an empty id has none. */
    public static void loadInterstitial(Activity activity, String id, InterstitialCallBack callback) {
        if (TextUtils.isEmpty(id)) {
            post(callback::error);
            return;
        }
        loadedInterstitial = callback;
        post(callback::adLoaded);
    }

    /** Shows the loaded interstitial, which the user then closes. */
    public static void showInterstitial(Activity activity) {
        InterstitialCallBack callback = loadedInterstitial;
        loadedInterstitial = null;
        if (callback != null) {
            post(() -> {
                callback.show();
                callback.close();
            });
        }
    }

    public static void loadAndShowInterstitial(Activity activity, String id) {
        log("interstitial " + id);
    }

    /** Puts the native ad of the id into the frame. */
    public static void showNative(Context ctx, String id, FrameLayout frame) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        TextView ad = new TextView(ctx);
        ad.setText("广告 " + id);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFFFF3E0);
        ad.setTextColor(0xFF5D4037);
        ad.setMinHeight(120);
        frame.removeAllViews();
        frame.addView(ad);
        lastNative = frame;
    }

    public static void showFeedAd(Activity activity, String id, FrameLayout frame) {
        showNative(activity, id, frame);
    }

    public static void showNative(Activity activity, String tag, FrameLayout frame, NativeCallback callback) {
        showNative(activity, tag, frame);
        post(() -> {
            callback.load();
            callback.show();
        });
    }

    /** A rewarded video, watched to its end. */
    public static void showBoxRewardVideo(Activity activity, String id, boolean b, RewardCallback callback) {
        post(callback::reward);
    }

    public static void showRewardVideo(Activity activity, String id, boolean b, RewardCallback callback) {
        post(callback::reward);
    }

    /** Closes the last native ad. */
    public static void closeNative() {
        if (lastNative != null) {
            lastNative.removeAllViews();
            lastNative = null;
        }
    }

    /** Splash ads are off. */
    public static boolean isSplashAdOn() {
        return false;
    }
}
