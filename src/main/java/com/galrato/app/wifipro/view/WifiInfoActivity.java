/*
 * Shows the name, signal as a percentage, security tags and BSSID of the access point held by the
 * home fragment of MainActivity.instance. getWifiEngry maps a level to 0 through 100, and
 * GetEncodeType reduces the capabilities string to slash-joined tags.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jlaide.yryswifi.R;
import com.galrato.app.wifipro.utils.AccessPoint;

import demoproguarded.o5.DebounceClickListener;

public class WifiInfoActivity extends AppCompatActivity {
    public ImageView m_wifiInfoBackBtn;
    public TextView m_wifiInfoName;
    public TextView m_wifiInfoEnergy;
    public TextView m_wifiInfoEncode;
    public TextView m_wifiInfoMac;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        // Read from another screen's fragment at open time. If it or that screen is null, the
        // labels keep their layout text.
        AccessPoint accessPoint = MainActivity.instance == null ? null : MainActivity.instance.m_HomeFragment.accessPoint;
        m_wifiInfoBackBtn = findViewById(R.id.wifi_info_backBtn);
        m_wifiInfoName = findViewById(R.id.wifi_info_name);
        m_wifiInfoEnergy = findViewById(R.id.wifi_info_energy);
        m_wifiInfoEncode = findViewById(R.id.wifi_info_encode);
        m_wifiInfoMac = findViewById(R.id.wifi_info_mac);

        m_wifiInfoBackBtn.setOnClickListener(new DebounceClickListener((v) -> {
            finish();
        }));
        if (accessPoint != null) {
            m_wifiInfoName.setText(accessPoint.ssid);

            // The level goes through getWifiEngry, so -70 shows as 60%.
            String temp = String.valueOf(getWifiEngry(accessPoint.level)) + "%";
            m_wifiInfoEnergy.setText(temp);
            temp = GetEncodeType(accessPoint.capabilities);
            m_wifiInfoEncode.setText(temp);
            m_wifiInfoMac.setText(accessPoint.bssid);
        }
    }

    //根据wifi的信号强度换算成 0-100 之间
    public int getWifiEngry(int signal) {
        //-100以下，信号很弱
        if (signal <= -100) {
            return 0;
        } else if (signal >= -50) {
            return 100;
        } else {
            // This is linear between the two bounds, two percent per unit: -50 gives 100, -75
            // gives 50 and -99 gives 2.
            return (100 + signal) * 2;
        }
    }

    /**
     * Tags are tested in a fixed order (WPA, WPA2, RSN, ESS, WPS) and joined with a slash. For
     * example, "[WPA2-PSK-CCMP][ESS]" gives "WPA2/ESS". No match returns an empty string.
     */
    public String GetEncodeType(String str) {
        String encodeType = "";
        // The trailing hyphen stops a WPA2- entry from also counting as WPA.
        if (str.contains("WPA-")) {
            encodeType += "WPA";
        }
        if (str.contains("WPA2-")) {
            // An empty result means this is the first tag, so no separator goes before it.
            if (encodeType.equals("")) {
                encodeType += "WPA2";
            } else {
                encodeType += "/WPA2";
            }
        }
        if (str.contains("RSN-")) {
            if (encodeType.equals("")) {
                encodeType += "RSN";
            } else {
                encodeType += "/RSN";
            }
        }
        // ESS and WPS are matched without a hyphen, so those letters anywhere in the string count.
        if (str.contains("ESS")) {
            if (encodeType.equals("")) {
                encodeType += "ESS";
            } else {
                encodeType += "/ESS";
            }
        }
        if (str.contains("WPS")) {
            if (encodeType.equals("")) {
                encodeType += "WPS";
            } else {
                encodeType += "/WPS";
            }
        }
        return encodeType;
    }
}
