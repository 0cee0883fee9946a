/*
 * Shows a speed-test web page in an X5 WebView and opens an interstitial at start, hiding the
 * system navigation bar when the device has one. Opening sets the is_net preference. Back finishes
 * the screen and posts a web_speed_activity_finish event on the default EventBus.
 */
package com.galrato.app.wifipro.view;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jlaide.yryswifi.R;
import com.galrato.app.wifipro.mhcz.ad.MhczAdManager;
import com.galrato.app.wifipro.view.utils.X5WebView;

import demoproguarded.m5.SimpleEvent;
import demoproguarded.n5.SpUtil;
import demoproguarded.o5.DebounceClickListener;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

public class WebSpeedActivity extends AppCompatActivity {
    public ImageView iv_back;

    public X5WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_speed);
        SpUtil.putBoolean(this,"is_net",true);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish only schedules the close, so this event is still posted from the same
                // click.
                EventBus.getDefault().post(new SimpleEvent("web_speed_activity_finish"));
            }
        }));

        mWebView = findViewById(R.id.full_web_webview);
        String url = "https://plugin.speedtest.cn/#/";
        mWebView.loadUrl(url);
        MhczAdManager.loadAndShowInterstitial(this, "main_webSpeed_interstitial");
        hideBottomNavInner();
    }

    /**
     * Starts from the framework's config_showNavigationBar value, then lets the qemu.hw.mainkeys
     * system property override it: 1 means no bar and 0 means a bar. SystemProperties is reached
     * by reflection, and any failure keeps the resource value.
     */
    private boolean checkDeviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        // getIdentifier returns 0 when the resource is absent, which keeps the default false.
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
     * Sets immersive sticky flags, so the bar stays hidden and shows only briefly after a swipe.
     * Devices without a bar are left unchanged.
     */
    private void hideBottomNavInner() {
        View v = this.getWindow().getDecorView();
        // The immersive sticky flag exists from API 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            if (checkDeviceHasNavigationBar()) {
                int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                v.setSystemUiVisibility(newUiOptions);
            }
        }
    }
}
