// Stand-in for the Tuya smart-home SDK's data part: looks devices up in the in-memory cloud.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaData {
    public DeviceBean getDeviceBean(String devId) {
        return TuyaHomeSdk.findDevice(devId);
    }
}
