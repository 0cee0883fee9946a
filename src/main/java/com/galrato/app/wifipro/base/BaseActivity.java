/*
 * Gives subclasses hideBottomNavInner, which hides the navigation bar in sticky immersive mode
 * only when checkDeviceHasNavigationBar decides the device shows such a bar.
 */
package com.galrato.app.wifipro.base;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {

    /** Hides the navigation bar, where the device has one, until the user swipes it back. */
    protected void hideBottomNavInner() {
        if (checkDeviceHasNavigationBar()) {
            // The LAYOUT flags lay content out as if the bars were gone, so it does not jump when
            // they appear; IMMERSIVE_STICKY lets a swipe show the bar for a moment before it hides
            // again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /** config_showNavigationBar, overridden by qemu.hw.mainkeys: "1" means no bar, "0" forces one. */
    private boolean checkDeviceHasNavigationBar() {
        Resources rs = getResources();
        // The framework's own flag; getIdentifier gives 0 when it is absent, and such a device
        // counts as having no bar unless the property below says otherwise.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = id > 0 && rs.getBoolean(id);
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure here
            // is caught and the resource's answer stands.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String navBarOverride = (String) get.invoke(null, "qemu.hw.mainkeys");
            // Example: resource true and qemu.hw.mainkeys 1 give false, resource false and 0 give
            // true; any other value keeps the resource's answer.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // keeps the resource's value
        }
        return hasNavigationBar;
    }
}
