/*
 * Checks the home screen's navigation, the Wi-Fi info screen, the web speed test and feedback.
 * Robolectric shadows set the Wi-Fi state, record started intents and record the loaded URLs. One
 * test calls WifiInfoActivity's signal and encryption helpers directly on a bare instance. Catcher
 * subscribes to the default EventBus to capture the message that the speed screen posts when it
 * closes.
 */
package com.galrato.app.wifipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.galrato.app.wifipro.view.ChargeSpeedActivity;
import com.galrato.app.wifipro.view.CpuActivity;
import com.galrato.app.wifipro.view.FeedBackActivity;
import com.galrato.app.wifipro.view.MainActivity;
import com.galrato.app.wifipro.view.QuizActivity;
import com.galrato.app.wifipro.view.WebHbSpinActivity;
import com.galrato.app.wifipro.view.WebSpeedActivity;
import com.galrato.app.wifipro.view.WifiActivity;
import com.galrato.app.wifipro.view.WifiInfoActivity;
import com.jlaide.yryswifi.R;

import demoproguarded.m5.SimpleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

/** Home, Wi-Fi info, web speed test and feedback. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeHasAnEntryForEachScreen() {
        MainActivity home = Screens.open(MainActivity.class);
        // MainActivity publishes itself through a static instance field; a later test clears it to
        // check the info screen without a home screen.
        assertSame(home, MainActivity.instance);
        // entries and screens are parallel arrays, so index i of one must match index i of the
        // other when either is edited.
        int[] entries = {R.id.home_wifi_name, R.id.home_wifi, R.id.home_cpu, R.id.home_charge,
                R.id.home_web_speed, R.id.home_spin, R.id.home_quiz, R.id.home_feedback};
        Class<?>[] screens = {WifiInfoActivity.class, WifiActivity.class, CpuActivity.class, ChargeSpeedActivity.class,
                WebSpeedActivity.class, WebHbSpinActivity.class, QuizActivity.class, FeedBackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity returns and removes the oldest recorded intent, so each pass
            // sees only the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wifiInfoShowsTheConnectedNetwork() {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // HomeNet is weaker (-70) than Cafe (-40), but the connection reports HomeNet, so the
        // screens must pick the scan entry by SSID and not by signal strength.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("HomeNet", -70, "[WPA2-PSK-CCMP][ESS]"), scan("Cafe", -40, "[ESS]")));
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(connection);
        MainActivity home = Screens.open(MainActivity.class);
        assertEquals("HomeNet", Screens.text(home, R.id.home_wifi_name));
        Activity info = Screens.tap(home, R.id.home_wifi_name);
        assertEquals("HomeNet", Screens.text(info, R.id.wifi_info_name));
        // -70 dBm gives 60%, the same as the direct checks below: 2 × (-70 + 100) = 60.
        assertEquals("60%", Screens.text(info, R.id.wifi_info_energy));
        // The bracketed capabilities "[WPA2-PSK-CCMP][ESS]" reduce to their protocol names joined
        // with '/'.
        assertEquals("WPA2/ESS", Screens.text(info, R.id.wifi_info_encode));
        info.findViewById(R.id.wifi_info_backBtn).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void wifiInfoKeepsItsTextsWhenNotConnected() {
        MainActivity home = Screens.open(MainActivity.class);
        // With no connection info set on the shadow, the home fragment holds no access point, and
        // the info screen falls back to its default texts.
        assertNull(home.m_HomeFragment.accessPoint);
        Activity info = Screens.tap(home, R.id.home_wifi_name);
        assertEquals("未连接WiFi", Screens.text(info, R.id.wifi_info_name));
        assertEquals("0%", Screens.text(info, R.id.wifi_info_energy));
        // The static home instance is cleared so the info screen is opened with no MainActivity at
        // all.
        MainActivity.instance = null;
        assertEquals("未连接WiFi", Screens.text(Screens.open(WifiInfoActivity.class), R.id.wifi_info_name));
    }

    @Test
    public void signalAndEncryptionRules() {
        WifiInfoActivity info = new WifiInfoActivity();
        // The three points fit 2 × (level + 100): -100 → 0, -99 → 2, -50 → 100.
        assertEquals(0, info.getWifiEngry(-100));
        assertEquals(2, info.getWifiEngry(-99));
        assertEquals(100, info.getWifiEngry(-50));
        // WPA, WPA2, ESS and WPS are kept in that order, while an unlisted tag such as IBSS gives
        // an empty string.
        assertEquals("WPA/WPA2/ESS/WPS", info.GetEncodeType("[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS][WPS]"));
        assertEquals("", info.GetEncodeType("[IBSS]"));
    }

    public static class Catcher {
        public String msg;

        @Subscribe
        public void on(SimpleEvent event) {
            msg = event.msg;
        }
    }

    @Test
    public void webSpeedTestLoadsThePageAndTellsWhenClosed() {
        MainActivity home = Screens.open(MainActivity.class);
        WebSpeedActivity speed = (WebSpeedActivity) Screens.tap(home, R.id.home_web_speed);
        // mWebView wraps the real WebView; the shadow records the last URL handed to it.
        assertEquals("https://plugin.speedtest.cn/#/", shadowOf((WebView) speed.mWebView.getView()).getLastLoadedUrl());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(speed).getBoolean("is_net", false));
        Catcher catcher = new Catcher();
        // Registered just before the back click and unregistered right after, so the default bus
        // keeps no subscriber into other tests; msg is only set if the event is delivered during
        // the click.
        EventBus.getDefault().register(catcher);
        speed.iv_back.performClick();
        EventBus.getDefault().unregister(catcher);
        assertTrue(speed.isFinishing());
        assertEquals("web_speed_activity_finish", catcher.msg);
    }

    @Test
    public void feedbackShowsAndBackClosesIt() {
        MainActivity home = Screens.open(MainActivity.class);
        Activity feedback = Screens.tap(home, R.id.home_feedback);
        assertTrue(feedback instanceof FeedBackActivity);
        feedback.findViewById(R.id.feed_back_btn).performClick();
        assertTrue(feedback.isFinishing());
    }

    /**
     * Fills only SSID, level in dBm and capabilities; every other ScanResult field keeps its
     * default.
     */
    private static ScanResult scan(String ssid, int level, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.capabilities = capabilities;
        return result;
    }
}
