/*
 * Shows a speed-boost result: a Lottie animation plays over a cover view while an interstitial
 * loads, then endCartoon swaps the cover for a native ad in ad_wifi. The intent's origin picks the
 * logged event and both ad ids. isOut marks an opening from outside the app and changes the back
 * path and the SDK stage. endCartoon is reached from the animation ending or from the interstitial
 * failing or closing, and isEnd lets its body run once.
 */
package com.galrato.app.wifipro.view;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.jlaide.yryswifi.R;
import com.galrato.app.wifipro.mhcz.MhczSDK;
import com.galrato.app.wifipro.mhcz.ad.MhczAdManager;
import com.galrato.app.wifipro.mhcz.manager.LogManager;

import demoproguarded.n5.SpUtil;
import demoproguarded.o5.DebounceClickListener;
import demoproguarded.o5.PrefHelper;

import java.lang.reflect.Method;
import java.util.Random;

public class WifiActivity extends AppCompatActivity {
    public View iv_back;
    public LottieAnimationView m_wifiCartoon;
    public View m_cartoonBg;
    public View m_adTip;
    public TextView tv_jsz, tv_tip, tv_js;
    public FrameLayout ad_wifi;
    /**
     * Read from the intent extra and defaults to false when absent.
     */
    public boolean isOut = false;
    public String mOrigin = "";
    public String mAdInterstitialID = "";
    public String mAdNativeID = "";
    /**
     * Set only by adLoaded and read by adTipEnd at 3000 ms, so an ad that loads after that timer
     * is not shown by it.
     */
    public boolean adIsLoad = false;
    /**
     * Never reset, so endCartoon requests the native ad once per screen.
     */
    public boolean isEnd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        Log.d("TAG", "clickWifi: ---->22222");
        // FLAG_SECURE keeps this window out of screenshots and screen recordings and blanks it in
        // the recents list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        SpUtil.putBoolean(this, "is_wifi", true);
        isOut = this.getIntent().getBooleanExtra("isOut", false);
        // getStringExtra gives null when no origin is passed. TextUtils.isEmpty treats null and
        // empty alike and sends both to the MAIN_WIFI ids.
        mOrigin = this.getIntent().getStringExtra("origin");
        MhczAdManager.log("弹出来源：" + mOrigin);
        // A non-empty origin other than the four names below leaves both ad ids as empty strings
        // and logs no page event.
        if (!TextUtils.isEmpty(mOrigin)) {
            if (mOrigin.equals("wifiOn")) {
                LogManager.onEvent("A0102", "P_WIFION_NET_SPEED", "1");
                mAdInterstitialID = "WIFION_NET_SPEED_INTERSTITIAL";
                mAdNativeID = "WIFION_NET_SPEED_NATIVE";
            } else if (mOrigin.equals("lockScreen")) {
                LogManager.onEvent("A0102", "P_LOCKSCREEN_NET_SPEED", "1");
                mAdInterstitialID = "LOCKSCREEN_NET_SPEED_INTERSTITIAL";
                mAdNativeID = "LOCKSCREEN_NET_SPEED_NATIVE";
            } else if (mOrigin.equals("wifiOff")) {
                LogManager.onEvent("A0102", "P_WIFIOFF_NET_SPEED", "1");
                mAdInterstitialID = "WIFIOFF_NET_SPEED_INTERSTITIAL";
                mAdNativeID = "WIFIOFF_NET_SPEED_NATIVE";
            } else if (mOrigin.equals("random")) {
                LogManager.onEvent("A0102", "P_RANDOM_NET_NET_SPEED", "1");
                mAdInterstitialID = "RANDOM_NET_NET_SPEED_INTERSTITIAL";
                mAdNativeID = "RANDOM_NET_NET_SPEED_NATIVE";
            }
        } else {
            LogManager.onEvent("A0102", "P_NET_SPEED", "1");
            mAdInterstitialID = "MAIN_WIFI_INTERSTITIAL";
            mAdNativeID = "MAIN_WIFI";
        }
        tv_jsz = findViewById(R.id.tv_jsz);
        tv_jsz.getPaint().setFakeBoldText(true);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip.getPaint().setFakeBoldText(true);
        tv_js = findViewById(R.id.tv_js);
        tv_js.getPaint().setFakeBoldText(true);
        ad_wifi = findViewById(R.id.ad_wifi);

        m_cartoonBg = findViewById(R.id.wifi_cartoon_bg);
        m_wifiCartoon = findViewById(R.id.wifi_eff);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts closes in preferences. When the screen was opened from outside, the SDK
                // is told before the screen finishes.
                PrefHelper.increment(v.getContext(), "speedWf_close_times");
                if (isOut) {
                    MhczSDK.onBackFromOutside(WifiActivity.this);
                }
                clickBack();
            }
        }));
        tv_js.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefHelper.increment(v.getContext(), "speedQl_times");
                LogManager.onEvent("A0101", "B_WIFISPEED_QLJS", "3");
                // Hands off to SpeedActivity and removes this screen, so back from there does not
                // return here.
                Intent i = new Intent(v.getContext(), SpeedActivity.class);
                startActivity(i);
                finish();
            }
        }));
        //播放动画
        showCartoon();
        hideBottomNavInner();
        Random random = new Random();
        // nextInt(25) gives 0 to 24, so the shown figure runs from 70 to 94 percent.
        int jsz = random.nextInt(25) + 70;
        tv_jsz.setText("网络已加速" + jsz + "%");
        // Loading starts before the tip timers, giving adLoaded up to 3000 ms to fire before
        // adTipEnd checks it.
        showAd();
        initAdtip();
        // Stages 0, 1 and 2 become 2 when opened from outside. A higher stage is left alone.
        if (MhczSDK.getStage() <= 2) {
            if (isOut) {
                MhczSDK.setStage(2);
            }
        }
    }

    private void initAdtip() {
        m_adTip = findViewById(R.id.ad_tip);
        // The tip appears at 2000 ms. adTipEnd then shows the interstitial 1000 ms later, at 3000
        // ms, and only if adLoaded has fired by then and the screen is still open.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_adTip != null) {
                    m_adTip.setVisibility(View.VISIBLE);
                    adTipEnd();
                }
            }
        }, 2000);
    }

    private void clickBack() {
        finish();
    }

    private void adTipEnd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_adTip != null) {
                    // isFinishing stops the interstitial from showing if the user left during the
                    // delay.
                    if (adIsLoad && !isFinishing()) {
                        MhczAdManager.showInterstitial(WifiActivity.this);
                    }
                }
            }
        }, 1000);
    }

    private void showCartoon() {

        m_cartoonBg.setVisibility(View.VISIBLE);
        // onCreate runs on the UI thread, so runOnUiThread executes this at once rather than
        // queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At speed 0.8 the animation lasts 1.25 times its normal length.
                m_wifiCartoon.setSpeed(0.8f);
                m_wifiCartoon.playAnimation();
            }
        });

        m_wifiCartoon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                endCartoon();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    private void showAd() {
        MhczAdManager.loadInterstitial(WifiActivity.this, mAdInterstitialID, new MhczAdManager.InterstitialCallBack() {
            @Override
            public void error() {
                // A failed load ends the cover at once instead of waiting for the animation.
                endCartoon();
            }

            @Override
            public void show() {
                MhczAdManager.log("广告展示");
            }

            @Override
            public void close() {
                MhczAdManager.log("关闭广告");
                // After the interstitial closes, the native ad replaces the cover even if the
                // animation is still running.
                endCartoon();
            }

            @Override
            public void adLoaded() {
                MhczAdManager.log("加载广告完成");
                adIsLoad = true;
            }
        });
    }

    /**
     * Hides the tip and the cover and shows the native ad. It can run before the 3000 ms
     * interstitial timer, which still fires if adIsLoad is set.
     */
    private void endCartoon() {
        Log.d("TAG", "clickWifi: ---->33333");
        if (isEnd) {
            return;
        }
        Log.d("TAG", "clickWifi: ---->44444");
        isEnd = true;
        m_adTip.setVisibility(View.GONE);
        MhczAdManager.showNative(WifiActivity.this, mAdNativeID, ad_wifi);
        m_cartoonBg.setVisibility(View.GONE);
    }

    //检测设备是否有虚拟导航栏
    private boolean checkDeviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * Hides the navigation bar with immersive sticky flags on API 19 and up, and only when the
     * check above finds a bar.
     */
    private void hideBottomNavInner() {
        View v = this.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            if (checkDeviceHasNavigationBar()) {
                int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                v.setSystemUiVisibility(newUiOptions);
            }
        }
    }
}
