// Stand-in for the Tuya smart-home SDK's doorbell part: observers hear the doorbell calls that
// the devices make. ring() is the device's side, as no doorbell is here.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.api.IDoorBellObserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class TuyaDoorBell {
    private final Set<IDoorBellObserver> observers = new LinkedHashSet<>();

    public void addObserver(IDoorBellObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(IDoorBellObserver observer) {
        observers.remove(observer);
    }

    /** A visitor pressed the doorbell of the device devId. */
    public void ring(String devId) {
        for (IDoorBellObserver observer : new ArrayList<>(observers)) {
            observer.onDoorBellCall(devId);
        }
    }
}
