package com.galrato.app.wifipro.view;

import android.animation.Animator;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.jlaide.yryswifi.R;
import com.galrato.app.wifipro.mhcz.MhczSDK;
import com.galrato.app.wifipro.mhcz.ad.MhczAdManager;
import com.galrato.app.wifipro.mhcz.manager.LogManager;

import demoproguarded.o5.DebounceClickListener;

import java.lang.reflect.Method;
import java.util.Random;

public class ChargeSpeedActivity extends AppCompatActivity {

    public LottieAnimationView speed_charge;
    public FrameLayout ad_charge_speed;
    public FrameLayout fl_charge_speed;
    public LinearLayout ll_title;
    public TextView tv_charge_speed;
    public boolean isOut = false;


    public View m_adTip;
    public int num = 0;

    public boolean adIsLoad = false;

    /**
     * Shows the ad tip 2000 ms after onCreate and chains adTipEnd. This also assigns m_adTip,
     * which endCartoon uses without a null check, so endCartoon must not run before this.
     */
    private void initAdtip() {
        m_adTip = findViewById(R.id.ad_tip);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_adTip != null) {
                    m_adTip.setVisibility(View.VISIBLE);
                    adTipEnd();
                }
            }
        }, 2000);
    }

    /**
     * Runs 1000 ms after the tip appears, about 3000 ms after onCreate. The call is made only if
     * adLoaded has already fired and the screen is still open, and this check is not repeated later.
     */
    private void adTipEnd() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_adTip != null && adIsLoad && !isFinishing()) {
                    MhczAdManager.showInterstitial(ChargeSpeedActivity.this);
                }
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_speed);
        // FLAG_SECURE blocks screenshots and keeps this window off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        LogManager.onEvent("A0102", "P_CHARGE_SPEED", "1");
        initView();
        hideBottomNavInner();
        // Defaults to false when the launching intent has no "isOut" extra.
        isOut = getIntent().getBooleanExtra("isOut", false);
        MhczSDK.log("充电加速：" + isOut);
        showAd();
        initAdtip();
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the call below still runs with this
                // activity as its context.
                finish();
                if (isOut) {
                    MhczSDK.onBackFromOutside(ChargeSpeedActivity.this);
                }
            }
        }));
        Random rd = new Random();
        // nextInt(40) yields 0..39, so num is 50..89. For example, 23 gives "充电已加速73%".
        num = rd.nextInt(40) + 50;
        tv_charge_speed = findViewById(R.id.tv_charge_speed);
        ll_title = findViewById(R.id.ll_title);
        ad_charge_speed = findViewById(R.id.ad_charge_speed);
        fl_charge_speed = findViewById(R.id.fl_charge_speed);
        speed_charge = findViewById(R.id.speed_charge);
        speed_charge.addAnimatorListener(new Animator.AnimatorListener() {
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //播放动画
                speed_charge.playAnimation();
            }
        });
    }

    /**
     * Switches from the animation to the result title and fills the native ad slot. It is reached
     * from the animation's end and from the interstitial's error and close callbacks.
     */
    private void endCartoon() {
        m_adTip.setVisibility(View.GONE);
        fl_charge_speed.setVisibility(View.GONE);
        ll_title.setVisibility(View.VISIBLE);
        tv_charge_speed.setText("充电已加速" + num + "%");
        MhczAdManager.showNative(this, "MAIN_CHARGE", ad_charge_speed);
    }


    private void showAd() {

        // adLoaded sets adIsLoad, which gates the call in adTipEnd.
        MhczAdManager.loadInterstitial(this, "MAIN_CHARGE_RESULT", new MhczAdManager.InterstitialCallBack() {
            @Override
            public void error() {
                endCartoon();
            }

            @Override
            public void show() {
                MhczAdManager.log("广告展示");

            }

            @Override
            public void adLoaded() {
                MhczAdManager.log("加载广告完成");
                adIsLoad = true;
            }

            @Override
            public void close() {
                MhczAdManager.log("关闭广告");
                endCartoon();
            }
        });

    }

    private void hideBottomNavInner() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, so older devices keep the
        // navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            if (checkDeviceHasNavigationBar()) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar resource, or false if it is absent. The
     * qemu.hw.mainkeys system property then overrides it: "1" means hardware keys and no bar, "0"
     * forces a bar. Any other value or a reflection failure keeps the resource value.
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
            // SystemProperties is a hidden class, so it is reached through reflection. get is
            // static, so the receiver passed to invoke is ignored.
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

    @Override
    public void onStop() {
        super.onStop();
    }


}
