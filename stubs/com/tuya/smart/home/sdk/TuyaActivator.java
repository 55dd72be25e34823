// Stand-in for the Tuya smart-home SDK's pairing part. No device answers here: each pairing
// plays one device that joins the home its token (or gateway, or QR code) names. As the SDK
// answers later, it runs after start() returns, posted to the main looper.
package com.tuya.smart.home.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

class TuyaActivator implements ITuyaDeviceActivator {
    /** Each token and the home it was asked for. */
    private final Map<String, Long> tokens = new HashMap<>();

    /**
     * Here the token is made in memory and the callback runs before this method returns, whereas
     * the SDK fetches the token from its cloud and answers later.
     */
    @Override
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        if (!TuyaHomeSdk.homes.containsKey(homeId)) {
            callback.onFailure("HOME_NOT_EXIST", "no home " + homeId);
            return;
        }
        String token = "token" + TuyaHomeSdk.newId();
        tokens.put(token, homeId);
        callback.onSuccess(token);
    }

    @Override
    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return wifiPairing(builder);
    }

    @Override
    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        return wifiPairing(builder);
    }

    private Pairing wifiPairing(ActivatorBuilder builder) {
        return new Pairing(builder.getListener(), () -> tokens.get(builder.getToken()),
                new DeviceBean(builder.getToken(), builder.getSsid(), builder.getActivatorModel().name()));
    }

    @Override
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
        return new Pairing(builder.getListener(), () -> tokens.get(builder.getToken()),
                new DeviceBean(builder.getToken(), "gateway", "gateway"));
    }

    @Override
    public ITuyaActivator newGwSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
        String gatewayId = builder.getDevId();
        return new Pairing(builder.getListener(), () -> {
            HomeBean home = TuyaHomeSdk.homeOf(gatewayId);
            return home == null ? null : home.getHomeId();
        }, new DeviceBean(gatewayId + "-" + TuyaHomeSdk.newId(), "sub-device of " + gatewayId, "subdevice"));
    }

    @Override
    public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder) {
        return new Pairing(builder.getListener(), builder::getHomeId,
                new DeviceBean(builder.getUuid(), "device " + builder.getUuid(), "qrcode"));
    }

    @Override
    public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder) {
        return new CameraPairing(builder);
    }

    /** One device's pairing into the home that home gives; stop() before it runs stops it. */
    private static class Pairing implements ITuyaActivator, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ITuyaSmartActivatorListener listener;
        private final Supplier<Long> home;
        private final DeviceBean device;

        Pairing(ITuyaSmartActivatorListener listener, Supplier<Long> home, DeviceBean device) {
            this.listener = listener;
            this.home = home;
            this.device = device;
        }

        /**
         * Pairing here runs once on the next turn of the main looper and never times out, whereas
         * the SDK's pairing reports an error when its timeout passes with no device joined.
         */
        @Override
        public void start() {
            handler.post(this);
        }

        @Override
        public void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void onDestroy() {
            stop();
        }

        @Override
        public void run() {
            Long homeId = home.get();
            if (homeId == null || !TuyaHomeSdk.homes.containsKey(homeId)) {
                listener.onError("DEVICE_ACTIVE_FAILED", "no home to pair " + device.devId + " into");
                return;
            }
            listener.onStep("device_bind", device.devId);
            TuyaHomeSdk.addDevice(homeId, device);
            listener.onActiveSuccess(device);
        }
    }

    /** A camera's pairing: the camera reads the network and the token from the code it is shown. */
    private class CameraPairing extends Pairing implements ITuyaCameraDevActivator {
        private final TuyaCameraActivatorBuilder builder;

        CameraPairing(TuyaCameraActivatorBuilder builder) {
            super(builder.getListener(), () -> tokens.get(builder.getToken()),
                    new DeviceBean(builder.getToken(), builder.getSsid(), "camera"));
            this.builder = builder;
        }

        @Override
        public void createQRCode() {
            builder.getListener().onQRCodeSuccess(new Uri.Builder().scheme("pair")
                    .appendQueryParameter("s", builder.getSsid())
                    .appendQueryParameter("p", builder.getPassword())
                    .appendQueryParameter("t", builder.getToken()).build().toString());
        }
    }
}
