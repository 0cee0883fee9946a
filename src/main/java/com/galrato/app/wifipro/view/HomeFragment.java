/*
 * The home screen fragment: onCreateView wires each entry view to start its screen, and onResume
 * finds the connected network in the latest Wi-Fi scan and shows its SSID or the not-connected
 * text. The match is kept in the public accessPoint field and refreshed on every resume. onResume
 * reads home_wifi_name through requireView, so it relies on the view built in onCreateView.
 */
package com.galrato.app.wifipro.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrato.app.wifipro.utils.AccessPoint;
import com.jlaide.yryswifi.R;

import demoproguarded.o5.DebounceClickListener;

import java.util.Collections;
import java.util.List;

/** The home screen: the current network and an entry for each screen. */
public class HomeFragment extends Fragment {
    /** The access point of the current connection, null when not connected. */
    public AccessPoint accessPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // The network name is itself an entry and opens the Wi-Fi info screen.
        entry(root, R.id.home_wifi_name, WifiInfoActivity.class);
        entry(root, R.id.home_wifi, WifiActivity.class);
        entry(root, R.id.home_cpu, CpuActivity.class);
        entry(root, R.id.home_charge, ChargeSpeedActivity.class);
        entry(root, R.id.home_web_speed, WebSpeedActivity.class);
        entry(root, R.id.home_spin, WebHbSpinActivity.class);
        entry(root, R.id.home_quiz, QuizActivity.class);
        entry(root, R.id.home_feedback, FeedBackActivity.class);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume, so coming back from another screen picks up a change of
        // network.
        accessPoint = currentAccessPoint();
        // requireView throws when no view exists; by onResume the view from onCreateView is in
        // place.
        TextView name = requireView().findViewById(R.id.home_wifi_name);
        name.setText(accessPoint != null ? accessPoint.ssid : getString(R.string.wifi_not_connected));
    }

    private void entry(View root, int id, Class<?> screen) {
        // Each entry gets its own DebounceClickListener, so a fast double tap on one entry starts
        // one screen while taps on different entries do not hold each other back.
        root.findViewById(id).setOnClickListener(new DebounceClickListener(
                v -> startActivity(new Intent(getContext(), screen))));
    }

    /** The scan's entry for the network the phone is connected to. */
    private AccessPoint currentAccessPoint() {
        WifiManager wifi = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID wraps a UTF-8 name in double quotes while ScanResult.SSID has none, so the
        // quotes are stripped before comparing.
        String ssid = wifi.getConnectionInfo().getSSID().replace("\"", "");
        List<ScanResult> results = wifi.getScanResults();
        // A null scan list is treated as empty, which ends in no match.
        for (ScanResult result : results != null ? results : Collections.<ScanResult>emptyList()) {
            // The first scan entry with the same SSID is returned, even when several access points
            // share that name.
            if (ssid.equals(result.SSID)) {
                return new AccessPoint(result);
            }
        }
        // No connection, an empty scan or an SSID missing from it all end here, leaving
        // accessPoint null.
        return null;
    }
}
