// Stand-in for the Tuya smart-home SDK: what the pairing of a device by its scanned QR code is
// made of.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaQRCodeActivatorBuilder {
    private String uuid;
    private long homeId;
    private ITuyaSmartActivatorListener listener;

    public TuyaQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Pairing here needs no context, and ends before any time-out. */
    public TuyaQRCodeActivatorBuilder setContext(Context context) {
        return this;
    }

    public TuyaQRCodeActivatorBuilder setTimeOut(long timeOut) {
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public long getHomeId() {
        return homeId;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }
}
