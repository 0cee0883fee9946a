package com.galrato.app.wifipro.utils;

import android.net.wifi.ScanResult;

/** A Wi-Fi access point from a scan: r its SSID, y its signal in dBm, D its capabilities, bssid its MAC. */
public class AccessPoint {
    public String r;
    public int y;
    public String D;
    public String bssid;

    public AccessPoint(ScanResult result) {
        r = result.SSID;
        y = result.level;
        D = result.capabilities;
        bssid = result.BSSID;
    }
}
