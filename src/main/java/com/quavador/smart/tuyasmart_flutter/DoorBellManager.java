/*
 * Passes Tuya door-bell rings to Dart. Dart switches listening on or off through two channel
 * methods, which add this object to, or remove it from, the SDK's door-bell instance as an
 * observer. While it is registered, each ring arrives in onDoorBellCall and goes to Dart as an
 * "onDoorBellCall" call whose argument is the device id.
 */
package com.quavador.smart.tuyasmart_flutter;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDoorBellObserver;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 涂鸦门铃管理
 */
public class DoorBellManager implements MethodChannel.MethodCallHandler, IDoorBellObserver {
    final MethodChannel channel;

    public DoorBellManager(MethodChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "registerDoorBellListener":
                TuyaHomeSdk.getDoorBellInstance().addObserver(this);
                result.success(null);
                break;
            case "unRegisterDoorBellListener":
                TuyaHomeSdk.getDoorBellInstance().removeObserver(this);
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDoorBellCall(String devId) {
        channel.invokeMethod("onDoorBellCall", devId);
    }
}
