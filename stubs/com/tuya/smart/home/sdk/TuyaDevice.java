// Stand-in for the Tuya smart-home SDK's device part: a paired device of the in-memory cloud.
// Listeners are kept per devId; a device echoes the data points it is sent, as a real one reports
// its new state.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class TuyaDevice implements ITuyaDevice {
    private static final Map<String, Set<IDevListener>> devListeners = new HashMap<>();
    private final String devId;
    private IDevListener listener;

    TuyaDevice(String devId) {
        this.devId = devId;
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        this.listener = listener;
        devListeners.computeIfAbsent(devId, id -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public void unRegisterDevListener() {
        devListeners.getOrDefault(devId, new LinkedHashSet<>()).remove(listener);
        listener = null;
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        DeviceBean device = TuyaHomeSdk.findDevice(devId);
        if (device == null) {
            callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
            return;
        }
        try {
            JSONObject values = new JSONObject(dps);
            for (Iterator<String> dpIds = values.keys(); dpIds.hasNext(); ) {
                String dpId = dpIds.next();
                device.getDps().put(dpId, values.get(dpId));
            }
        } catch (JSONException e) {
            callback.onError("DPS_INVALID", e.getMessage());
            return;
        }
        callback.onSuccess();
        for (IDevListener devListener : new ArrayList<>(devListeners.getOrDefault(devId, new LinkedHashSet<>()))) {
            devListener.onDpUpdate(devId, dps);
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        leaveHome(callback);
    }

    /** Back to its factory state, the device leaves its home as a removed one does. */
    @Override
    public void resetFactory(IResultCallback callback) {
        leaveHome(callback);
    }

    private void leaveHome(IResultCallback callback) {
        if (TuyaHomeSdk.removeDevice(devId)) {
            callback.onSuccess();
        } else {
            callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
        }
    }
}
