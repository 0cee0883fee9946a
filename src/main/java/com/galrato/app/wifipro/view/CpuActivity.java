package com.galrato.app.wifipro.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import java.lang.reflect.Method;

public class CpuActivity extends AppCompatActivity {


    public View m_cartoonBg;
    public View m_cartoon2Bg;
    public LottieAnimationView m_cpuCartoon;
    public LottieAnimationView m_cpuCartoon2;
    public TextView m_cpuTxt;
    public View fl_back;
    public FrameLayout ad_cpu;
    public View m_adTip;

    public LottieAnimationView m_cpu_endeff;

    public boolean isOut = false;
    public String mOrigin = "";
    public String mAdInterstitialID = "";
    public String mAdNativeID = "";

    public boolean adIsLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        SpUtil.putBoolean(this, "is_cpu", true);

        isOut = getIntent().getBooleanExtra("isOut", false);
        // May be null. TextUtils.isEmpty below treats null and "" alike, and both select the
        // main-screen IDs.
        mOrigin = getIntent().getStringExtra("origin");

        if (!TextUtils.isEmpty(mOrigin)){
            // For "wifiOn", "wifiOff" or any unlisted origin, both ad IDs stay empty and no page
            // event is logged here.
            if (mOrigin.equals("wifiOn")){

            }else if (mOrigin.equals("lockScreen")){
                LogManager.onEvent("A0102", "P_LOCKSCREEN_CPU_COOL", "1");
                mAdInterstitialID = "LOCKSCREEN_CPU_COOL_INTERSTITIAL";
                mAdNativeID = "LOCKSCREEN_CPU_COOL_NATIVE";
            }else if (mOrigin.equals("wifiOff")){

            }else if (mOrigin.equals("random")){
                LogManager.onEvent("A0102", "P_RANDOM_CPU_CPU_COOL", "1");
                mAdInterstitialID = "RANDOM_CPU_CPU_COOL_INTERSTITIAL";
                mAdNativeID = "RANDOM_CPU_CPU_COOL_NATIVE";
            }


        }else{
            LogManager.onEvent("A0102", "P_CPU_COOL", "1");
            mAdInterstitialID = "MAIN_CPU_INTERSTITIAL";
            mAdNativeID = "MAIN_CPU";
        }


        ad_cpu = findViewById(R.id.ad_cpu);

        m_cartoonBg = findViewById(R.id.cpu_bg);
        m_cartoon2Bg = findViewById(R.id.cpu2_bg);


        m_cpuCartoon = findViewById(R.id.cpu_eff);
        m_cpuCartoon2 = findViewById(R.id.cpu2_eff);
        m_cpu_endeff = findViewById(R.id.cpu_end_eff);


        m_cpuTxt = findViewById(R.id.cartoon_cpu_valtxt);


        fl_back = findViewById(R.id.fl_back);
        fl_back.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the isOut call below still runs with this
                // activity as its context.
                clickBack();

                if (isOut) {
                    MhczSDK.onBackFromOutside(CpuActivity.this);
                }
            }
        }));


        showCartoon();

        // init is called only while MainActivity.instance is non-null.
        MainActivity act = MainActivity.instance;
        if (act != null)
            act.init();

        hideBottomNavInner();

        // Must come after the origin branch above, because it reads mAdInterstitialID.
        showAd();

        initAdtip();

        if (MhczSDK.getStage() <= 2 && isOut) {
            MhczSDK.setStage(2);
        }


    }

    private void addZXXLAD(String cid) {

    }

    /**
     * The tip appears 2000 ms after onCreate. This also assigns m_adTip, which endCartoon2 uses
     * without a null check.
     */
    private void initAdtip() {
        m_adTip = findViewById(R.id.ad_tip);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_adTip != null){
                    m_adTip.setVisibility(View.VISIBLE);
                    adTipEnd();
                }
            }
        }, 2000);
    }

    /**
     * Fires 2000 ms after the tip, about 4000 ms after onCreate. It acts only if adLoaded has
     * already fired and the screen is still open, and is not retried.
     */
    private void adTipEnd() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_adTip != null && adIsLoad && !isFinishing()) {
                    MhczAdManager.showInterstitial(CpuActivity.this);
                }
            }
        }, 2000);
    }

    private void clickBack() {

        finish();

    }

    private void endCartoon() {
        if (isEnd)
            return;
        startCartoon2();

    }

    /**
     * endCartoon2 is reached from the second animation's end and from the interstitial's error and
     * close callbacks. isEnd lets only the first of these hide the views, play the end effect and
     * load the native ad, and keeps a later end of the first animation from starting the second.
     */
    public boolean isEnd = false;

    private void endCartoon2() {
        if (isEnd)
            return;
        isEnd = true;
        m_adTip.setVisibility(View.GONE);
        m_cartoonBg.setVisibility(View.GONE);
        m_cartoon2Bg.setVisibility(View.GONE);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //播放动画
                m_cpu_endeff.playAnimation();
            }
        });


        MhczAdManager.showNative(getApplication(), mAdNativeID, ad_cpu);
    }


    private void showCartoon() {


        m_cartoonBg.setVisibility(View.VISIBLE);
        m_cartoon2Bg.setVisibility(View.GONE);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                m_cpuCartoon.playAnimation();
            }
        });

        m_cpuCartoon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endCartoon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    private void startCartoon2() {

        m_cartoonBg.setVisibility(View.GONE);
        m_cartoon2Bg.setVisibility(View.VISIBLE);

        Handler handler = new Handler(Looper.getMainLooper());
        // Playback is posted 100 ms later on the main thread, so the listener added below is
        // always registered before onAnimationStart can fire.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                m_cpuCartoon2.playAnimation();
            }
        }, 100);

        m_cpuCartoon2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                // Counts the shown temperature from 3 down to 0 alongside the second animation. On
                // API 24 and up it uses that animation's duration; below that it uses a fixed 3000
                // ms.
                ValueAnimator txtVA = ValueAnimator.ofFloat(3, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtVA.setDuration(animation.getDuration());
                } else {
                    txtVA.setDuration(3000);
                }

                txtVA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        // "%.1f" uses the default locale and rounds half up, so 2.46f shows
                        // "2.5°". Some locales print a comma instead of a point.
                        m_cpuTxt.setText(String.format("%.1f", (Float) animation.getAnimatedValue()) + "°");
                    }
                });
                txtVA.start();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endCartoon2();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    private void showAd() {


        // error and close both jump straight to endCartoon2. adLoaded sets adIsLoad, which gates
        // the call in adTipEnd.
        MhczAdManager.loadInterstitial(this, mAdInterstitialID, new MhczAdManager.InterstitialCallBack() {
            @Override
            public void error() {
                endCartoon2();
            }

            @Override
            public void show() {
                MhczAdManager.log( "广告展示");

            }

            @Override
            public void adLoaded() {
                MhczAdManager.log("加载广告完成");
                adIsLoad = true;
            }

            @Override
            public void close() {
                MhczAdManager.log("关闭广告");
                endCartoon2();
            }
        });

    }

    private void hideBottomNavInner() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            if (checkDeviceHasNavigationBar()) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }


    /**
     * Starts from the framework's config_showNavigationBar resource, or false if it is absent.
     * qemu.hw.mainkeys then overrides it: "1" means no bar, "0" forces one. Other values or a
     * reflection failure keep the resource value.
     */
    private boolean checkDeviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs
                .getIdentifier("config_showNavigationBar", "bool", "android");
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


}
