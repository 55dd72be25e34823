/*
 * Builds one CameraView for each platform-view request, reading "devId" from the creation
 * arguments, which must be a Map. All views share the messenger given here.
 */
package com.quavador.smart.tuyasmart_flutter.ipc;

import android.content.Context;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Makes the camera view of the device whose "devId" the creation arguments carry.
 */
public class CameraViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public CameraViewFactory(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        String devId = (String) ((Map<?, ?>) args).get("devId");
        return new CameraView(context, messenger, viewId, devId);
    }
}
