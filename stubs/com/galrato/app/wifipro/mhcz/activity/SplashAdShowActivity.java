package com.galrato.app.wifipro.mhcz.activity;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the ad SDK's splash ad screen (not rebuilt here): finishes at once. */
public class SplashAdShowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
