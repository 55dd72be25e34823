// Stand-in for the Tuya smart-home SDK: a paired device and the state of its data points.
package com.tuya.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    private final String name;
    private final String productId;
    private final Map<String, Object> dps = new HashMap<>();

    public DeviceBean(String devId, String name, String productId) {
        this.devId = devId;
        this.name = name;
        this.productId = productId;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    /** A paired device is online here: nothing takes it off the network. */
    public Boolean getIsOnline() {
        return true;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
