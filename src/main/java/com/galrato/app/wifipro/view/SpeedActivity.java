/*
 * Shows a timed "speed up" sequence over the list of apps from CleanAppList, with interstitial and
 * native ad placements woven into it. On open, a scan animation plays. When it ends, the speed
 * animation starts 1.5 s later. The end of that animation, or the interstitial closing or failing,
 * moves to a completion view that holds a native ad. isEnd makes sure that move happens once. An
 * ad tip appears after 2 s, and the interstitial is shown 1 s after that if it has loaded by then.
 * The speed-up percentage and the junk size on screen come from Random, not from any measurement.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jlaide.yryswifi.R;
import com.galrato.app.wifipro.adapter.AppnodeAdapter;
import com.galrato.app.wifipro.commen.RecycleViewDivider;
import com.galrato.app.wifipro.mhcz.MhczSDK;
import com.galrato.app.wifipro.mhcz.ad.MhczAdManager;
import com.galrato.app.wifipro.mhcz.manager.LogManager;

import demoproguarded.n5.SpUtil;
import demoproguarded.o5.CleanApp;
import demoproguarded.o5.CleanAppList;
import demoproguarded.o5.DebounceClickListener;
import demoproguarded.o5.PrefHelper;
import demoproguarded.z4.AppNode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

public class SpeedActivity extends AppCompatActivity {
    public RecyclerView mGridTView;
    public ArrayList<AppNode> m_AppnodeAdapterInfo = new ArrayList<>();

    public LottieAnimationView m_speedCartoon, m_speed_endeff;

    public AppnodeAdapter m_AppnodeAdapter = null;
    public FrameLayout m_cartoonBg;

    public TextView tv_jsz, tv_tip, tv_cs;
    public ImageView m_allSltBtn;
    public ImageView m_cleanBtn;
    /**
     * Tracks the select-all toggle. Each click flips it and calls clearAll or selectAll on the
     * adapter to match.
     */
    public boolean m_isAll = true;

    /**
     * True when the intent says the screen was opened from outside the app. It changes back
     * handling and the SDK stage.
     */
    public boolean isOut = false;
    public String mOrigin = "";

    /**
     * These ad IDs stay empty when origin is set to anything other than "random".
     */
    public String mAdInterstitialID = "";
    public String mAdNativeID = "";
    public FrameLayout ad_speed;
    /**
     * Set once the interstitial has loaded. adTipEnd shows the ad only if this is already true at
     * its 3-second mark.
     */
    public boolean adIsLoad = false;

    public LinearLayout m_complectViewBg;

    public LottieAnimationView m_findEff;
    public FrameLayout m_findBg;
    public FrameLayout fl_speed_sm;
    public View m_adTip;
    public View ic_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        // FLAG_SECURE stops the window from being captured in screenshots or shown on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        SpUtil.putBoolean(this, "is_speed", true);
        isOut = getIntent().getBooleanExtra("isOut", false);
        mOrigin = getIntent().getStringExtra("origin");
        // An empty or missing origin uses the MAIN_SPEED slots. "random" uses the RANDOM_APP
        // slots.
        if(!TextUtils.isEmpty(mOrigin)){
            if(mOrigin.equals("random")){
                //启动插屏
                LogManager.onEvent("A0102","P_RANDOM_APP_APP_CLEAN","1");
                mAdInterstitialID = "RANDOM_APP_APP_CLEAN_INTERSTITIAL";
                mAdNativeID = "RANDOM_APP_APP_CLEAN_NATIVE";
            }
        }else{
            LogManager.onEvent("A0102","P_APP_CLEAN","1");
            mAdInterstitialID = "MAIN_SPEED_INTERSTITIAL";
            mAdNativeID = "MAIN_SPEED";
        }
        tv_jsz = findViewById(R.id.tv_jsz);
        tv_jsz.getPaint().setFakeBoldText(true);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip.getPaint().setFakeBoldText(true);
        tv_cs = findViewById(R.id.tv_cs);
        tv_cs.getPaint().setFakeBoldText(true);
        fl_speed_sm= findViewById(R.id.fl_speed_sm);
        ad_speed = findViewById(R.id.ad_speed);

        mGridTView = findViewById(R.id.speed_list);
        m_cartoonBg = findViewById(R.id.speed_cartoon_bg);
        m_speedCartoon = findViewById(R.id.speed_eff);
        m_speed_endeff = findViewById(R.id.speed_end_eff);
        m_findEff = findViewById(R.id.speed_scan_eff);
        m_findBg = findViewById(R.id.speed_find_bg);

        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOut){
                    MhczSDK.onBackFromOutside(SpeedActivity.this);
                }
                clickBack();
            }
        }));
        // Random.nextInt(15) gives 0 to 14, so the text shows 20% to 34%. The junk size is 600 to
        // 799 MB in the same way.
        int Progress = new Random().nextInt(15) + 20;
        tv_jsz.setText("加速完成  已提速" + Progress + "%");
        int trashMb = new Random().nextInt(200) + 600;
        tv_tip.setText("发现" + trashMb + "MB垃圾，建议立即清理");

        m_allSltBtn = findViewById(R.id.speed_slt_allbtn);
        m_allSltBtn.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_isAll) {
                    m_isAll = false;
                    m_AppnodeAdapter.clearAll();
                    m_allSltBtn.setImageDrawable(SpeedActivity.this.getDrawable(R.drawable.boost_btn_shut));

                } else {
                    m_isAll = true;
                    m_AppnodeAdapter.selectAll();
                    m_allSltBtn.setImageDrawable(SpeedActivity.this.getDrawable(R.drawable.boost_btn_trip));
                }
            }
        }));

        tv_cs.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sp_key = "speedTest_times";
                PrefHelper.increment(view.getContext(), sp_key);
                LogManager.onEvent("A0101","B_QLJS_CESU","3");

                // The same random junk size is handed to CCleanerActivity as "trash", and this
                // screen then closes.
                Intent in = new Intent(view.getContext(), CCleanerActivity.class);
                in.putExtra("trash", trashMb);
                startActivity(in);
                finish();
            }
        }));

        // The scan starts before the adapter exists. Its end triggers the speed animation only
        // after the animation runs plus a 1.5 s delay.
        startScan();

        ArrayList<CleanApp> m_cleanList = CleanAppList.getInstance().apps;
        for (int i = 0; i < m_cleanList.size(); i++) {
            AppNode mAppnodeAdapterInfo = new AppNode();
            // Each list entry gets its icon and label from the PackageManager, using the
            // ApplicationInfo stored with the app.
            mAppnodeAdapterInfo.icon = m_cleanList.get(i).info.loadIcon(getPackageManager());
            mAppnodeAdapterInfo.label = m_cleanList.get(i).info.loadLabel(getPackageManager()).toString();
            m_AppnodeAdapterInfo.add(mAppnodeAdapterInfo);
        }
        m_AppnodeAdapter = new AppnodeAdapter(m_AppnodeAdapterInfo);
        m_AppnodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
            }
        });
        m_AppnodeAdapter.addChildClickViewIds(R.id.app_list_slt);
        m_AppnodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                // Only the selection control of a row toggles that row. Clicking the rest of the
                // row does nothing.
                if (view.getId() == R.id.app_list_slt) {
                    m_AppnodeAdapter.toggle(i);
                }
            }
        });

        m_cleanBtn = findViewById(R.id.speed_clean_btn);
        m_cleanBtn.setOnClickListener(new DebounceClickListener(view -> clickSpeed()));

        m_complectViewBg = findViewById(R.id.speed_complect_bg);

        // A span count of 1 lays the items out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mGridTView.setLayoutManager(gridLayoutManager);
        mGridTView.setAdapter(m_AppnodeAdapter);
        mGridTView.addItemDecoration(new RecycleViewDivider(this, GridLayoutManager.VERTICAL));
        hideBottomNavInner();

        showAd();
        initAdtip();
        // Raises the SDK stage to 2 for outside launches when it is 2 or lower. A higher stage is
        // left as it is.
        if(MhczSDK.getStage() <= 2&& isOut){
            MhczSDK.setStage(2);
        }
    }

    /**
     * After 2 s the tip is made visible, and adTipEnd then waits another second. The interstitial
     * can therefore appear about 3 s after onCreate at the earliest.
     */
    private void initAdtip(){
        m_adTip = findViewById(R.id.ad_tip);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(m_adTip!=null){
                    m_adTip.setVisibility(View.VISIBLE);
                    adTipEnd();
                }
            }
        },2000);
    }

    private void adTipEnd(){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the ad has not loaded by this point, this path does not try again.
                if(m_adTip!=null&&adIsLoad&&!isFinishing()){
                    MhczAdManager.showInterstitial(SpeedActivity.this);
                }
            }
        },1000);
    }

    public boolean isEnd = false;
    /**
     * Loads the interstitial for mAdInterstitialID. Both a load error and a close end the
     * animation, so the sequence still reaches the completion view when no ad shows.
     */
    private void showAd() {
        MhczAdManager.loadInterstitial(this, mAdInterstitialID, new MhczAdManager.InterstitialCallBack() {
            @Override
            public void adLoaded() {
                MhczAdManager.log("加载广告完成");
                adIsLoad = true;
            }

            @Override
            public void show() {
                MhczAdManager.log("广告展示");
            }

            @Override
            public void error() {
                endCartoon();
            }

            @Override
            public void close() {
                MhczAdManager.log("关闭广告");
                endCartoon();
            }
        });
    }

    /**
     * Can be reached from three places: the speed animation ending, an ad error and an ad close.
     * isEnd makes only the first call hide the tip and animation background, play the end effect
     * and show the completion view.
     */
    private void endCartoon(){
        if(isEnd){
            return;
        }
        isEnd = true;
        m_adTip.setVisibility(View.GONE);
        m_cartoonBg.setVisibility(View.GONE);
        SpeedActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_speed_endeff.playAnimation();

            }
        });
        showComplectView();
    }

    /**
     * 隐藏虚拟按键
     *
     */
    private void hideBottomNavInner() {
        View decorView = getWindow().getDecorView();
        int uiOptions = 0;
        // Immersive sticky flags are applied only on API 19 or newer, and only when a navigation
        // bar is detected. Otherwise the window flags are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean hasNavigationBar = checkDeviceHasNavigationBar();
            if (hasNavigationBar) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

    }

    /**
     * 检查是否存在NavigationBar
     */
    private boolean checkDeviceHasNavigationBar() {
        // Starts from the framework's config_showNavigationBar boolean, if that resource exists.
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys system property, read by reflection, overrides the resource.
            // "1" means hardware keys and no bar, and "0" forces a bar. Any other value, or a
            // reflection failure, keeps the resource result.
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

    private void clickBack() {
        finish();
    }


    private void clickSpeed() {
        showCartoon();
    }

    /**
     * Fills ad_speed with the native ad, then swaps the scan background for the completion layout.
     */
    private void showComplectView() {
        //加载广告
        MhczAdManager.showNative(this, mAdNativeID, ad_speed);
        m_complectViewBg.setVisibility(View.VISIBLE);
        m_findBg.setVisibility(View.GONE);
    }

    private void showCartoon() {
        m_cartoonBg.setVisibility(View.VISIBLE);
        SpeedActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_speedCartoon.playAnimation();
            }
        });
        // Adds a new listener on every call. Its end callback leads into endCartoon.
        m_speedCartoon.addAnimatorListener(new Animator.AnimatorListener() {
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

    private void startScan() {
        m_findBg.setVisibility(View.VISIBLE);
        SpeedActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_findEff.playAnimation();
            }
        });
        m_findEff.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Waits 1.5 s after the scan ends, then hides the scan effect and starts the speed
                // animation through clickSpeed.
                m_findEff.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_findEff.setVisibility(View.GONE);
                        clickSpeed();
                    }
                }, 1500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
