// Stand-in for the Tuya smart-home SDK's home part: one home of the in-memory cloud. Status
// listeners are kept per home id, so any instance of the same home reaches them.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.LinkedHashSet;

class TuyaHome implements ITuyaHome {
    private final long homeId;

    TuyaHome(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        HomeBean home = TuyaHomeSdk.homes.get(homeId);
        if (callback == null) {
            return;
        }
        if (home == null) {
            callback.onError("HOME_NOT_EXIST", "no home " + homeId);
        } else {
            callback.onSuccess(home);
        }
    }

    @Override
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        TuyaHomeSdk.homeListeners.computeIfAbsent(homeId, id -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        TuyaHomeSdk.homeListeners.getOrDefault(homeId, new LinkedHashSet<>()).remove(listener);
    }
}
