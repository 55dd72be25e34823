// Stand-in for the Tuya smart-home SDK: hears the doorbell calls of the devices.
package com.tuya.smart.sdk.api;

public interface IDoorBellObserver {
    /** A visitor pressed the doorbell of the device devId. */
    void onDoorBellCall(String devId);
}
