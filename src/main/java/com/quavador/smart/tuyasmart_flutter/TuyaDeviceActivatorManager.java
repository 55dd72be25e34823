/*
 * Starts Tuya device pairing in several modes for a Flutter app and reports progress back over a
 * method channel. Each start method first gets an activation token for HomeModel.getCurrentHome(),
 * or resolves a uuid from a QR url, or checks the gateway. It then builds an SDK activator with
 * this object as its listener and starts it. The Flutter Result is answered as soon as the
 * activator starts. The pairing outcome arrives later through the listener methods, which push
 * onStep, onQRCodeSuccess, onActiveSuccess and onError calls to the channel. The started activator
 * is kept in mTuyaActivator or mTuyaCameraActivator so that stopActivator and onDestroyActivator
 * can reach it.
 */
package com.quavador.smart.tuyasmart_flutter;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import io.flutter.Log;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * 涂鸦设备配网管理
 */
public class TuyaDeviceActivatorManager implements
        ITuyaSmartActivatorListener,
        ITuyaSmartCameraActivatorListener {

    private static final String TAG = "TuyaDeviceActivatorManager";
    /**
     * Channel given by the plugin; all listener events, and the gateway sub-device refresh error,
     * go to Flutter through it.
     */
    final MethodChannel channel;

    /**
     * Holds the activator most recently built by any non-camera start method; each start replaces
     * the reference, so stopActivator and onDestroyActivator reach only the last one.
     */
    ITuyaActivator mTuyaActivator;
    /**
     * Set only by createCameraQRCode; kept in its own field because the camera activator has its
     * own type and a QR step.
     */
    ITuyaCameraDevActivator mTuyaCameraActivator;
    /**
     * Fetched once in the constructor, so TuyaHomeSdk must be initialised before this class is
     * built.
     */
    final ITuyaDeviceActivator deviceActivator;


    public TuyaDeviceActivatorManager(MethodChannel methodChannel) {
        this.channel = methodChannel;
        this.deviceActivator = TuyaHomeSdk.getActivatorInstance();
    }


    /**
     * Starts gateway activation through TuyaGwActivatorBuilder; it reads no arguments from call,
     * because that builder takes only context, timeout, token and listener.
     */
    void startZbGWActivator(Context context, MethodCall call, Result result) {
        deviceActivator.getActivatorToken(HomeModel.getCurrentHome(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                // Runs inside the token callback, so the activator is built only once a token
                // exists; the value 120 is passed to the builder unchanged as its timeout.
                mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator(new TuyaGwActivatorBuilder()
                        .setContext(context)
                        .setTimeOut(120)
                        .setToken(token)
                        .setListener(TuyaDeviceActivatorManager.this));

                mTuyaActivator.start();
                // Success here only means activation began; the device result comes later through
                // onActiveSuccess or onError on the channel.
                result.success(null);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On token failure the call ends with the SDK's code and message; no activator is
                // built, so the field keeps any earlier instance.
                result.error(errorCode, errorMsg, null);
            }
        });

    }

    /**
     * Starts TY_EZ mode through newMultiActivator with the ssid and password from the call; if
     * Flutter omits either, call.argument gives null and that null goes to the builder as is.
     */
    void startMultiActivator(Context context, MethodCall call, Result result) {
        String ssid = call.argument("ssid");
        String password = call.argument("password");

        deviceActivator.getActivatorToken(HomeModel.getCurrentHome(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                mTuyaActivator = TuyaHomeSdk.getActivatorInstance()
                        .newMultiActivator(new ActivatorBuilder()
                                .setSsid(ssid)
                                .setContext(context)
                                .setPassword(password)
                                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                                .setTimeOut(120)
                                .setToken(token)
                                .setListener(TuyaDeviceActivatorManager.this));
                mTuyaActivator.start();
                result.success(null);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                result.error(errorCode, errorMsg, null);
            }
        });

    }

    /**
     * Returns the token itself to Flutter and starts nothing.
     */
    void getActivatorToken(Result result) {
        deviceActivator.getActivatorToken(HomeModel.getCurrentHome(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                Log.i(TAG, "getActivatorToken : onSuccess     homeId : " + HomeModel.getCurrentHome());
                result.success(token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.i(TAG, "getActivatorToken : " + "onFailure " + errorCode + "     errorMsg : " + errorMsg);
                result.error(errorCode, errorMsg, null);
            }
        });
    }

    /**
     * Same flow as startMultiActivator, but builds a single activator through newActivator in
     * TY_AP mode.
     */
    void startActivator(Context context, MethodCall call, Result result) {
        String ssid = call.argument("ssid");
        String password = call.argument("password");

        deviceActivator.getActivatorToken(HomeModel.getCurrentHome(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                mTuyaActivator = TuyaHomeSdk.getActivatorInstance()
                        .newActivator(new ActivatorBuilder()
                                .setSsid(ssid)
                                .setContext(context)
                                .setPassword(password)
                                // 该项为设备配网类型
                                .setActivatorModel(ActivatorModelEnum.TY_AP)
                                .setTimeOut(120)
                                .setToken(token)
                                .setListener(TuyaDeviceActivatorManager.this));
                mTuyaActivator.start();

                result.success(null);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                result.error(errorCode, errorMsg, null);
            }
        });

    }

    /**
     * Camera pairing by QR code: createQRCode has the SDK generate the code, whose URL comes back
     * through onQRCodeSuccess; start then waits for the camera to scan it and join.
     */
    void createCameraQRCode(Context context, MethodCall call, Result result) {
        String ssid = call.argument("ssid");
        String password = call.argument("password");
        deviceActivator.getActivatorToken(HomeModel.getCurrentHome(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {

                mTuyaCameraActivator = deviceActivator.newCameraDevActivator(new TuyaCameraActivatorBuilder()
                        .setSsid(ssid)
                        .setContext(context)
                        .setPassword(password)
                        .setTimeOut(120)
                        .setToken(token)
                        .setListener(TuyaDeviceActivatorManager.this));
                mTuyaCameraActivator.createQRCode();
                mTuyaCameraActivator.start();
                result.success(null);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                result.error(errorCode, errorMsg, null);
            }
        });
    }

    /**
     * 网关子设备配网
     *
     * @param gatewayId
     * @param timeOut
     */
    void startGwSubDevActivator(String gatewayId, int timeOut) {
        // 检查网关在线状态
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(gatewayId);
        // When the gateway is missing from the local device data or is reported offline, the home
        // detail is reloaded before the sub-device activator starts; otherwise it starts at once.
        // Both paths build the same activator with the caller's timeout.
        if (deviceBean == null || !deviceBean.getIsOnline()){// 网关不存在或不在线

            // 先刷新家庭数据，再开始配网
            TuyaHomeSdk.newHomeInstance(HomeModel.getCurrentHome()).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    // Activation starts once the refresh succeeds; the gateway's online state is
                    // not checked again in the refreshed data.
                    mTuyaActivator = TuyaHomeSdk.getActivatorInstance()
                            .newGwSubDevActivator(new TuyaGwSubDevActivatorBuilder()
                                    .setDevId(gatewayId)
                                    .setTimeOut(timeOut)
                                    .setListener(TuyaDeviceActivatorManager.this));
                    mTuyaActivator.start();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // This method has no Result, so a failed home refresh is reported as an
                    // onError channel event with the same keys the activator listener uses.
                    channel.invokeMethod("onError", new HashMap<String,String>(){
                        {
                            put("errorCode", errorCode);
                            put("errorMsg", errorMsg);
                        }
                    });
                }
            });
        }else {

            mTuyaActivator = TuyaHomeSdk.getActivatorInstance()
                    .newGwSubDevActivator(new TuyaGwSubDevActivatorBuilder()
                            .setDevId(gatewayId)
                            .setTimeOut(timeOut)
                            .setListener(TuyaDeviceActivatorManager.this));
            mTuyaActivator.start();
        }

    }

    /**
     * Pairs a device from a scanned QR code. The url goes to the tuya.m.qrcode.parse API, version
     * 4.0, under the key code and without a session. The returned string is used as the device
     * uuid, and a QR activator for the current home starts with it.
     */
    void startQRCodeDevActivator(Context context, MethodCall call, Result result) {
        String url = call.argument("url");
        // A missing url ends the call with error code 400 before any request is sent.
        if (url == null) {
            result.error("400","url不能为空",null);
            return;
        }
        Map map = new HashMap();
        map.put("code", url);
        TuyaHomeSdk.getRequestInstance()
                .requestWithApiNameWithoutSession("tuya.m.qrcode.parse",
                        "4.0",
                        map,
                        String.class,
                        new ITuyaDataCallback<String>() {
                            @Override
                            public void onSuccess(String uuid) {
                                TuyaQRCodeActivatorBuilder builder = new TuyaQRCodeActivatorBuilder()
                                        .setUuid(uuid)
                                        .setHomeId(HomeModel.getCurrentHome())
                                        .setContext(context)
                                        .setTimeOut(120)
                                        .setListener(TuyaDeviceActivatorManager.this);
                                mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(builder);
                                mTuyaActivator.start();
                                result.success(null);
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                Log.i("TAG", errorCode);
                                result.error(errorCode,errorMsg,null);
                            }
                        });

    }

    /**
     * Stops both activators but keeps the objects; onDestroyActivator is what releases them.
     */
    void stopActivator() {
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }

        if (mTuyaCameraActivator != null) {
            mTuyaCameraActivator.stop();
        }
    }

    /**
     * Stops, destroys and clears each activator; once both fields are null, further calls do
     * nothing.
     */
    void onDestroyActivator() {
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
            mTuyaActivator = null;
        }

        if (mTuyaCameraActivator != null) {
            mTuyaCameraActivator.stop();
            mTuyaCameraActivator.onDestroy();
            mTuyaCameraActivator = null;
        }
    }

    @Override
    public void onQRCodeSuccess(String qrcodeUrl) {

        // The map is an anonymous HashMap subclass filled in its initializer; Flutter receives a
        // map with the single key qrcodeUrl.
        channel.invokeMethod("onQRCodeSuccess", new HashMap<String, String>() {
            {
                put("qrcodeUrl", qrcodeUrl);
            }
        });
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        Log.d(TAG, "Active onError,errorCode=" + errorCode + ",errorMsg=" + errorMsg);
        // SDK pairing failures are forwarded as onError with the keys errorCode and errorMsg.
        channel.invokeMethod("onError", new HashMap<String, String>() {
            {
                put("errorCode", errorCode);
                put("errorMsg", errorMsg);
            }
        });
    }

    @Override
    public void onActiveSuccess(DeviceBean deviceBean) {
        Log.d(TAG, "onActiveSuccess,devId=" + deviceBean.devId);

        // The device is turned into a map by MethodCallHandlerImpl.deviceToJson before it is sent.
        channel.invokeMethod("onActiveSuccess", MethodCallHandlerImpl.deviceToJson(deviceBean));
    }

    @Override
    public void onStep(String step, Object data) {
        Log.d(TAG, "Active onStep,step=" + step + ",data=" + data);
        // Only the step name reaches Flutter; data is written to the log only.
        channel.invokeMethod("onStep", step);
    }
}
