// Stand-in for the Tuya smart-home SDK: a camera's pairing, which shows the camera a QR code first.
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator extends ITuyaActivator {
    void createQRCode();
}
