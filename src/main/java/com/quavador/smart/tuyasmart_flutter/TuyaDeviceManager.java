/*
 * Wraps a Tuya device for Flutter. One device at a time can be registered as the listener, and its
 * data-point updates are pushed over the device channel as onDpUpdate events. Publishing commands,
 * removing a device and factory-resetting it each take a devId. They reuse the registered instance
 * through deviceFor when the id matches, and they answer the Flutter Result from the SDK callback.
 * unRegisterDevListener throws unless a device is registered.
 */
package com.quavador.smart.tuyasmart_flutter;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Objects;

/**
 * 涂鸦设备操作管理
 */
public class TuyaDeviceManager implements IDevListener {
    final MethodChannel channel;

    /**
     * Set by registerDeviceListener; publish, remove and reset reuse it only when they name its
     * devId, kept in mDevId.
     */
    ITuyaDevice mDevice;
    String mDevId;


    public TuyaDeviceManager(MethodChannel methodChannel) {
        this.channel = methodChannel;
    }

    /**
     * Releases any earlier device before switching, so at most one listener is held; on the first
     * call mDevice is null and the unregister step, which would throw, is skipped.
     */
    void registerDeviceListener(String devId) {
        if (mDevice != null) {
            unRegisterDevListener(mDevId);
        }
        mDevId = devId;
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(this);
    }

    /**
     * The registered device when devId names it, else a new instance of the device devId names.
     */
    private ITuyaDevice deviceFor(String devId) {
        if (mDevice != null && Objects.equals(devId, mDevId)) {
            return mDevice;
        }
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    /**
     * Uses the registered device if devId names it; otherwise it makes a temporary instance that is
     * never destroyed.
     */
    void publishDps(String devId, String jsonCmd, Result result) {
        ITuyaDevice device = deviceFor(devId);
        device.publishDps(jsonCmd, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                result.error(errorCode, errorMessage, null);
            }

            @Override
            public void onSuccess() {
                result.success(null);
            }
        });
    }

    /**
     * Acts on whichever device is registered, whatever devId names; mDevId stays set afterwards,
     * but deviceFor ignores it once mDevice is null.
     */
    void unRegisterDevListener(String devId) {
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
            mDevice = null;
        } else {
            throw new IllegalStateException("must init mDevice");
        }
    }

    public void removeDevice(String devId, Result result) {
        ITuyaDevice device = deviceFor(devId);

        device.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result.error(code, error, null);
            }

            @Override
            public void onSuccess() {
                // Replies true, whereas publishDps replies null.
                result.success(true);
            }
        });
    }


    public void resetDevice(String devId, Result result) {
        ITuyaDevice device = deviceFor(devId);

        device.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result.error(code, error, null);
            }

            @Override
            public void onSuccess() {
                result.success(true);
            }
        });
    }

    /**
     * Info, removal, online and network changes are not forwarded to Flutter; only onDpUpdate is.
     */
    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // dpStr is passed on as the SDK's string without parsing, together with its devId.
        HashMap map = new HashMap();
        map.put("devId", devId);
        map.put("dpStr", dpStr);
        channel.invokeMethod("onDpUpdate", map);
    }
}
