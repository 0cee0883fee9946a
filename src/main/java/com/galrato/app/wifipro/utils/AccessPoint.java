package com.galrato.app.wifipro.utils;

import android.net.wifi.ScanResult;

/** A Wi-Fi access point from a scan: its SSID, signal in dBm, capabilities and MAC (BSSID). */
public class AccessPoint {
    public String ssid;
    public int level;
    public String capabilities;
    public String bssid;

    public AccessPoint(ScanResult result) {
        ssid = result.SSID;
        level = result.level;
        capabilities = result.capabilities;
        bssid = result.BSSID;
    }
}
