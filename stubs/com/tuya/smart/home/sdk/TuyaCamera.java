// Stand-in for the Tuya smart-home SDK's camera part. The camera is a device and its video
// renderer a renderer, neither rebuilt: the video view is a plain View whose colour shows whether
// the live preview plays (green) or not (black).
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaCamera {
    private final View videoView;
    private boolean connected;

    public TuyaCamera(Context context) {
        videoView = new View(context);
        videoView.setBackgroundColor(Color.BLACK);
    }

    public View getVideoView() {
        return videoView;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects to the camera of a device that a home holds. */
    public void connect(String devId, IResultCallback callback) {
        if (TuyaHomeSdk.findDevice(devId) == null) {
            callback.onError("DEVICE_NOT_EXIST", "no camera " + devId);
            return;
        }
        connected = true;
        callback.onSuccess();
    }

    public void startPreview() {
        if (connected) {
            videoView.setBackgroundColor(Color.GREEN);
        }
    }

    public void stopPreview() {
        videoView.setBackgroundColor(Color.BLACK);
    }

    public void disconnect() {
        stopPreview();
        connected = false;
    }
}
