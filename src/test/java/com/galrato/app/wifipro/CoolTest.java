/*
 * Drives the CPU cooling and charge speed-up screens from the home screen under Robolectric.
 * Screens.run advances the main looper clock in 16 ms frames, and the checks cover the countdown
 * text, the end flag and the native ad text that MhczAdManager.showNative puts into each ad frame.
 */
package com.galrato.app.wifipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.galrato.app.wifipro.view.ChargeSpeedActivity;
import com.galrato.app.wifipro.view.CpuActivity;
import com.galrato.app.wifipro.view.MainActivity;
import com.jlaide.yryswifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CPU cooling and charge speed-up. */
@RunWith(RobolectricTestRunner.class)
public class CoolTest {
    @Test
    public void cpuCoolingCountsDownThenShowsItsAd() {
        // Screens.tap clicks the entry, runs 600 ms and then starts the activity that the click
        // asked for, so the cast holds only while home_cpu opens CpuActivity.
        CpuActivity cpu = (CpuActivity) Screens.tap(Screens.open(MainActivity.class), R.id.home_cpu);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(cpu).getBoolean("is_cpu", false));
        Screens.run(1600);
        assertEquals(View.VISIBLE, cpu.m_cartoon2Bg.getVisibility());
        String midway = Screens.text(cpu, R.id.cartoon_cpu_valtxt);
        // The midway reading is matched loosely, as any single digit 0–2 with one decimal and a
        // degree sign, so the check does not depend on the exact frame reached.
        assertTrue(midway, midway.matches("[0-2]\\.[0-9]°"));
        Screens.run(1000);
        assertEquals("0.0°", Screens.text(cpu, R.id.cartoon_cpu_valtxt));
        assertTrue(cpu.isEnd);
        assertEquals(View.GONE, cpu.m_cartoon2Bg.getVisibility());
        // MhczAdManager.showNative writes "广告 " followed by the ad id, so this checks which id the
        // screen asked for.
        assertEquals("广告 MAIN_CPU", CleanTest.ad(cpu.ad_cpu));
        cpu.fl_back.performClick();
        assertTrue(cpu.isFinishing());
    }

    @Test
    public void cpuCoolingWithoutAnAdGoesStraightToItsEnd() {
        // The string extra origin=wifiOn is passed with no tap, and one millisecond is enough for
        // isEnd; an empty ad text means no native ad was placed.
        CpuActivity cpu = Screens.open(CpuActivity.class, "origin=wifiOn");
        Screens.run(1);
        assertTrue(cpu.isEnd);
        assertEquals("", CleanTest.ad(cpu.ad_cpu));
    }

    @Test
    public void chargeSpeedUpShowsItsResultAndAd() {
        ChargeSpeedActivity charge = (ChargeSpeedActivity) Screens.tap(Screens.open(MainActivity.class), R.id.home_charge);
        Screens.run(1500);
        assertEquals(View.VISIBLE, charge.ll_title.getVisibility());
        // The percentage must be two digits from 50 to 89, because the regex allows a range rather
        // than one fixed value.
        assertTrue(Screens.text(charge, R.id.tv_charge_speed).matches("充电已加速([5-8][0-9])%"));
        assertEquals("广告 MAIN_CHARGE", CleanTest.ad(charge.ad_charge_speed));
        charge.findViewById(R.id.iv_back).performClick();
        assertTrue(charge.isFinishing());
    }
}
