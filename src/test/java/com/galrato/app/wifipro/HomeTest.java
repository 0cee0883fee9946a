package com.galrato.app.wifipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrato.app.wifipro.view.CpuActivity;
import com.galrato.app.wifipro.view.MainActivity;
import com.jlaide.yryswifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeOpensEachScreen() {
        MainActivity home = Screens.open(MainActivity.class);
        assertSame(home, MainActivity.instance);
        Activity cpu = Screens.tap(home, R.id.home_cpu);
        assertTrue(cpu instanceof CpuActivity);
        assertEquals("未连接WiFi", Screens.text(home, R.id.home_wifi_name));
    }
}
