/*
 * Robolectric tests that drive the Wi-Fi speed-up, app boost and junk clean screens from the home
 * screen with the Screens helper, checking texts, visibilities, ad slots and preference counters.
 * ad and prefs are shared with CoinsTest: ad reads what an ad slot shows, prefs reads the app's
 * default preferences. Random results such as percentages are checked by range, and screens with
 * timed steps get time through Screens.run before the checks.
 */
package com.galrato.app.wifipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrato.app.wifipro.view.CCleanerActivity;
import com.galrato.app.wifipro.view.MainActivity;
import com.galrato.app.wifipro.view.SpeedActivity;
import com.galrato.app.wifipro.view.WifiActivity;
import com.jlaide.yryswifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Wi-Fi speed-up, app boost and junk clean. */
@RunWith(RobolectricTestRunner.class)
public class CleanTest {
    /**
     * An empty slot gives an empty string; otherwise its first child is a TextView naming the ad,
     * such as 广告 MAIN_WIFI.
     */
    static String ad(FrameLayout slot) {
        return slot.getChildCount() == 0 ? "" : ((TextView) slot.getChildAt(0)).getText().toString();
    }

    /**
     * Counters such as speedQl_times are read from here.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wifiSpeedUpShowsItsResultThenOpensAppBoost() {
        // Screens.tap gives back the activity the tap started, here the Wi-Fi speed-up.
        WifiActivity wifi = (WifiActivity) Screens.tap(Screens.open(MainActivity.class), R.id.home_wifi);
        Screens.run(4000);
        // The gain is random, so only its range is checked: the pattern allows 70 to 94 percent.
        assertTrue(Screens.text(wifi, R.id.tv_jsz).matches("网络已加速([7-8][0-9]|9[0-4])%"));
        // Once the speed-up is done its animation background is hidden.
        assertEquals(View.GONE, wifi.m_cartoonBg.getVisibility());
        assertEquals("广告 MAIN_WIFI", ad(wifi.ad_wifi));
        // tv_js opens app boost, finishes the Wi-Fi screen and counts one speedQl_times.
        assertTrue(Screens.tap(wifi, R.id.tv_js) instanceof SpeedActivity);
        assertTrue(wifi.isFinishing());
        assertEquals(1, prefs().getInt("speedQl_times", 0));
    }

    @Test
    public void wifiOriginPicksTheAdAndBackCountsOnce() {
        // Opened from the lock screen, the slot holds LOCKSCREEN_NET_SPEED_NATIVE instead of
        // MAIN_WIFI.
        WifiActivity locked = Screens.open(WifiActivity.class, "origin=lockScreen", "isOut=true");
        Screens.run(4000);
        assertEquals("广告 LOCKSCREEN_NET_SPEED_NATIVE", ad(locked.ad_wifi));
        WifiActivity other = Screens.open(WifiActivity.class, "origin=other");
        Screens.run(100);
        // With origin=other the screen reaches its end within 100 ms yet fills no ad.
        assertTrue(other.isEnd);
        assertEquals("", ad(other.ad_wifi));
        // Two back taps finish the screen but count speedWf_close_times only once.
        other.iv_back.performClick();
        other.iv_back.performClick();
        assertTrue(other.isFinishing());
        assertEquals(1, prefs().getInt("speedWf_close_times", 0));
    }

    @Test
    public void wifiClosedBeforeTheAdTipShowsNoInterstitial() {
        WifiActivity wifi = Screens.open(WifiActivity.class);
        // adIsLoad is already true right after opening.
        assertTrue(wifi.adIsLoad);
        wifi.iv_back.performClick();
        Screens.run(3500);
        // Closing before the 3500 ms have passed leaves no 广告展示 entry under the MhczAdManager tag,
        // so no interstitial was shown.
        assertTrue(ShadowLog.getLogsForTag("MhczAdManager").stream().noneMatch(log -> log.msg.equals("广告展示")));
    }

    /**
     * Installs Notes and Camera as non-system apps before home opens, so they are the two rows app
     * boost is expected to list; app boost is then reached through the Wi-Fi screen.
     */
    private static SpeedActivity openAppBoost() {
        for (String name : new String[]{"Notes", "Camera"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = "com.example." + name.toLowerCase();
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = app.packageName;
            app.applicationInfo.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
        Activity wifi = Screens.tap(Screens.open(MainActivity.class), R.id.home_wifi);
        return (SpeedActivity) Screens.tap(wifi, R.id.tv_js);
    }

    @Test
    public void appBoostListsTheAppsTogglesThemAndSpeedsUp() {
        SpeedActivity speed = openAppBoost();
        assertEquals(2, speed.m_AppnodeAdapterInfo.size());
        // The order of the two apps is not fixed, so row 1's name is matched against both.
        View row = speed.mGridTView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((TextView) row.findViewById(R.id.app_list_name)).getText().toString().matches("Notes|Camera"));
        // Tapping row 1's toggle deselects index 1 and leaves index 0 selected.
        row.findViewById(R.id.app_list_slt).performClick();
        assertTrue(speed.m_AppnodeAdapterInfo.get(0).selected);
        assertFalse(speed.m_AppnodeAdapterInfo.get(1).selected);
        // With one row off, this tap clears every row; the next tap sets them all again.
        speed.m_allSltBtn.performClick();
        assertFalse(speed.m_AppnodeAdapterInfo.get(0).selected || speed.m_AppnodeAdapterInfo.get(1).selected);
        // 600 ms is longer than DebounceClickListener's 500 ms interval, so a debounced second tap
        // would still pass.
        Screens.run(600);
        speed.m_allSltBtn.performClick();
        assertTrue(speed.m_AppnodeAdapterInfo.get(0).selected && speed.m_AppnodeAdapterInfo.get(1).selected);
        // After the boost the complete view shows a 20 to 39 percent gain and the MAIN_SPEED ad.
        Screens.run(4000);
        assertEquals(View.VISIBLE, speed.m_complectViewBg.getVisibility());
        assertTrue(Screens.text(speed, R.id.tv_jsz).matches("加速完成  已提速[2-3][0-9]%"));
        assertEquals("广告 MAIN_SPEED", ad(speed.ad_speed));
    }

    @Test
    public void junkCleanShowsTheAmountFoundOnAppBoost() {
        SpeedActivity speed = openAppBoost();
        Screens.run(4000);
        // The junk amount shown is reduced to its digits, which must reappear in the cleaner's
        // text.
        String found = Screens.text(speed, R.id.tv_tip).replaceAll("\\D", "");
        // tv_cs opens CCleanerActivity, which must report the same number of megabytes.
        Activity cleaner = Screens.tap(speed, R.id.tv_cs);
        assertTrue(cleaner instanceof CCleanerActivity);
        assertEquals("已清理" + found + "MB垃圾", Screens.text(cleaner, R.id.ccleaner_trash));
        // After this flow speedTest_times is 1.
        assertEquals(1, prefs().getInt("speedTest_times", 0));
    }
}
