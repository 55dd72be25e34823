/*
 * Routes main-channel calls to the user, activator and device managers and to a Wi-Fi helper.
 * setActivity replaces the current activity and rebuilds the helper around it, and the pairing
 * calls that need a Context read that activity when they run. deviceToJson gives the four-key map
 * that describes a device to Dart.
 */
package com.quavador.smart.tuyasmart_flutter;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the main channel: each method goes to the manager method of its name. Methods whose
 * manager takes no Result are answered with null once the manager returns.
 */
public class MethodCallHandlerImpl implements MethodChannel.MethodCallHandler {

    private final TuyaUserManager userManager;
    private final TuyaDeviceActivatorManager activatorManager;
    private final TuyaDeviceManager deviceManager;
    /**
     * Stays null until setActivity is given an activity, and the pairing cases pass on whatever is
     * current when the call arrives.
     */
    private Activity activity;
    /**
     * Non-null only while an activity is set; "startScan" and "is5GWifi" call it directly, so they
     * rely on setActivity having run with an activity first.
     */
    private WifiPlugin wifiPlugin;

    public MethodCallHandlerImpl(TuyaUserManager userManager, TuyaDeviceActivatorManager activatorManager,
                                 TuyaDeviceManager deviceManager) {
        this.userManager = userManager;
        this.activatorManager = activatorManager;
        this.deviceManager = deviceManager;
    }

    /**
     * The activity is the Context of the pairing calls and hosts the Wi-Fi scan; null only
     * disposes the previous one's.
     */
    void setActivity(Activity activity) {
        // The old helper is disposed before the activity changes, so each handler holds at most
        // one WifiPlugin and it always belongs to the current activity.
        if (wifiPlugin != null) {
            wifiPlugin.dispose();
            wifiPlugin = null;
        }
        this.activity = activity;
        if (activity != null) {
            wifiPlugin = new WifiPlugin(activity);
        }
    }

    /**
     * For example, the AP-paired lamp in DeviceTest reaches Dart as devId, name "lamp", productId
     * "TY_AP" and isOnline true.
     */
    static Map<String, Object> deviceToJson(DeviceBean deviceBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", deviceBean.getDevId());
        map.put("name", deviceBean.getName());
        map.put("productId", deviceBean.getProductId());
        map.put("isOnline", deviceBean.getIsOnline());
        return map;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Cases that hand the Result to a manager leave the answer to it, which may come later.
        // The remaining cases answer once their call returns.
        switch (call.method) {
            case "loginOrRegisterWithUid":
                userManager.loginOrRegisterWithUid(call, result);
                break;
            case "qrCodeAuth":
                userManager.qrCodeAuth(call, result);
                break;
            case "isLogin":
                userManager.isLogin(call, result);
                break;
            case "loginOut":
                userManager.loginOut(call, result);
                break;
            case "getActivatorToken":
                activatorManager.getActivatorToken(result);
                break;
            case "startActivator":
                activatorManager.startActivator(activity, call, result);
                break;
            case "startMultiActivator":
                activatorManager.startMultiActivator(activity, call, result);
                break;
            case "startZbGWActivator":
                activatorManager.startZbGWActivator(activity, call, result);
                break;
            case "createCameraQRCode":
                activatorManager.createCameraQRCode(activity, call, result);
                break;
            case "startQRCodeDevActivator":
                activatorManager.startQRCodeDevActivator(activity, call, result);
                break;
            case "startGwSubDevActivator":
                // success(null) only acknowledges that pairing has started; how it ends reaches
                // Dart later as onStep, onActiveSuccess or onError calls on this channel.
                activatorManager.startGwSubDevActivator(call.argument("gatewayId"), call.argument("timeOut"));
                result.success(null);
                break;
            case "stopActivator":
                activatorManager.stopActivator();
                result.success(null);
                break;
            case "onDestroyActivator":
                activatorManager.onDestroyActivator();
                result.success(null);
                break;
            case "registerDeviceListener":
                deviceManager.registerDeviceListener(call.argument("devId"));
                result.success(null);
                break;
            case "publishDps":
                deviceManager.publishDps(call.argument("devId"), call.argument("jsonCmd"), result);
                break;
            case "unRegisterDevListener":
                deviceManager.unRegisterDevListener(call.argument("devId"));
                result.success(null);
                break;
            case "removeDevice":
                deviceManager.removeDevice(call.argument("devId"), result);
                break;
            case "resetDevice":
                deviceManager.resetDevice(call.argument("devId"), result);
                break;
            case "startScan":
                wifiPlugin.startScan();
                result.success(null);
                break;
            case "is5GWifi":
                // Answers with the helper's verdict for the named network, which is false for an
                // SSID the scan did not see (see DeviceTest).
                result.success(wifiPlugin.is5GWifi(call.argument("ssid")));
                break;
            default:
                result.notImplemented();
        }
    }
}
