// Stand-in for the Tuya smart-home SDK: what a camera's pairing reports, its QR code too.
package com.tuya.smart.sdk.api;

public interface ITuyaSmartCameraActivatorListener extends ITuyaSmartActivatorListener {
    void onQRCodeSuccess(String qrcodeUrl);
}
