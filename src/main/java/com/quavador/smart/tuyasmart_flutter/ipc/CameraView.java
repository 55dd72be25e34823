/*
 * Shows one device's live camera picture as a Flutter platform view. The constructor opens a
 * channel of its own, starts connecting and reports either onConnected or onError with errorCode
 * and errorMsg on that channel. It then observes the lifecycle from Shared.binding, so the preview
 * starts on each resume and stops on each pause. Both dispose and the lifecycle's destroy run
 * onDestroy, which disconnects and stops observing.
 */
package com.quavador.smart.tuyasmart_flutter.ipc;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.home.sdk.TuyaCamera;
import com.tuya.smart.sdk.api.IResultCallback;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;

/**
 * 摄像头直播画面: connects to the device's camera when made, and follows the lifecycle of the
 * activity in Shared: the live preview plays while it is resumed. How connecting went reaches
 * Dart on the view's own channel.
 */
public class CameraView implements PlatformView, BaseLifecycleObserver {

    final TuyaCamera camera;
    private final MethodChannel channel;
    private final Lifecycle lifecycle;

    CameraView(Context context, BinaryMessenger messenger, int viewId, String devId) {
        // The view id makes each channel distinct; view 3, for example, listens on
        // "flutter.quavador.com/ipc/cameraview_3".
        channel = new MethodChannel(messenger, "flutter.quavador.com/ipc/cameraview_" + viewId);
        camera = new TuyaCamera(context);
        camera.connect(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                channel.invokeMethod("onError", new HashMap<String, String>() {
                    {
                        put("errorCode", errorCode);
                        put("errorMsg", errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess() {
                channel.invokeMethod("onConnected", null);
            }
        });
        lifecycle = Shared.binding.getLifecycle();
        lifecycle.addObserver(this);
    }

    @Override
    public View getView() {
        return camera.getVideoView();
    }

    @Override
    public void dispose() {
        // onDestroy ignores its owner argument, so null is safe to pass here.
        onDestroy(null);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        camera.startPreview();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        camera.stopPreview();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        camera.disconnect();
        lifecycle.removeObserver(this);
    }
}
