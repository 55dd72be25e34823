// Stand-in for the Tuya smart-home SDK: what a wired gateway's pairing is made of.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaGwActivatorBuilder {
    private String token;
    private ITuyaSmartActivatorListener listener;

    public TuyaGwActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public TuyaGwActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Pairing here needs no context, and ends before any time-out. */
    public TuyaGwActivatorBuilder setContext(Context context) {
        return this;
    }

    public TuyaGwActivatorBuilder setTimeOut(long timeOut) {
        return this;
    }

    public String getToken() {
        return token;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }
}
