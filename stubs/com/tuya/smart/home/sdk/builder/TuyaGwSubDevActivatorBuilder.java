// Stand-in for the Tuya smart-home SDK: what the pairing of a sub-device under a gateway is made
// of.
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaGwSubDevActivatorBuilder {
    private String devId;
    private ITuyaSmartActivatorListener listener;

    /** The gateway's devId. */
    public TuyaGwSubDevActivatorBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public TuyaGwSubDevActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Pairing here ends before any time-out. */
    public TuyaGwSubDevActivatorBuilder setTimeOut(long timeOut) {
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }
}
