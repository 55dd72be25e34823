// Stand-in for the Tuya smart-home SDK: what a camera's pairing is made of.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;

public class TuyaCameraActivatorBuilder {
    private String ssid;
    private String password;
    private String token;
    private ITuyaSmartCameraActivatorListener listener;

    public TuyaCameraActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public TuyaCameraActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public TuyaCameraActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public TuyaCameraActivatorBuilder setListener(ITuyaSmartCameraActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Pairing here needs no context, and ends before any time-out. */
    public TuyaCameraActivatorBuilder setContext(Context context) {
        return this;
    }

    /**
     * The time-out is dropped here, unlike the SDK's builder, which keeps it so that a pairing
     * stops at that limit.
     */
    public TuyaCameraActivatorBuilder setTimeOut(long timeOut) {
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public ITuyaSmartCameraActivatorListener getListener() {
        return listener;
    }
}
