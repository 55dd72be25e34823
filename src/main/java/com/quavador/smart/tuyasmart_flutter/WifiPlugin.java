/*
 * Keeps the latest Wi-Fi scan results keyed by SSID so is5GWifi can tell whether a named network
 * was seen on the 5 GHz band. The constructor registers a receiver for scan-result broadcasts;
 * each broadcast, whether or not results were updated, reloads the map from WifiManager. startScan
 * asks for a fresh scan, and dispose must be called to unregister the receiver.
 */
package com.quavador.smart.tuyasmart_flutter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.HashMap;

public class WifiPlugin {

    private final HashMap<String, ScanResult> mWifiScanResults = new HashMap<>();
    private final WifiManager mWifiManager;
    private final Activity activity;

    public WifiPlugin(Activity activity) {
        this.activity = activity;
        registerWifiScanReceiver(activity);
        mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    void startScan() {
        mWifiManager.startScan();
    }

    private void scanSuccess() {
        handleScanResult();
    }

    private void scanFailure() {
        handleScanResult();
    }

    private void handleScanResult() {
        mWifiScanResults.clear();
        for (final ScanResult result : mWifiManager.getScanResults()) {
            // Networks sharing an SSID overwrite each other, so the last one listed wins.
            mWifiScanResults.put(result.SSID, result);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this receiver exists when the
     * constructor registers it.
     */
    BroadcastReceiver mWifiScanReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final boolean success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                    if (success) {
                        scanSuccess();
                    } else {
                        scanFailure();
                    }
                }
            };

    private void registerWifiScanReceiver(Activity activity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        activity.registerReceiver(mWifiScanReceiver, intentFilter);
    }

    public void dispose() {
        activity.unregisterReceiver(mWifiScanReceiver);
    }

    public boolean is5GWifi(String ssid) {
        ScanResult item = mWifiScanResults.get(ssid);
        if (item == null) {
            return false;
        }
        int frequency = item.frequency;
        // Frequency is in MHz: 5180 gives true, 2437 gives false; an SSID absent from the last
        // results gives false.
        return (frequency >= 4900 && frequency <= 5900);
    }
}
