/*
 * Checks the camera platform view. Given a paired device's id, it connects, sends onConnected on
 * its own per-view channel and plays while the activity is resumed; pause stops it and resume
 * restarts it. After dispose it stays disconnected and a resume no longer plays. An unknown device
 * id gives onError and no connection.
 */
package com.quavador.smart.tuyasmart_flutter.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.example.hanshansi.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {
    private static final String VIEW_TYPE = "flutter.quavador.com/ipc/cameraview";

    private static CameraView create(DartSide dart, int viewId, String devId) {
        // Listening starts before createView because the view reports on a channel named by its
        // view id while it is being created.
        dart.listen("flutter.quavador.com/ipc/cameraview_" + viewId);
        return (CameraView) dart.activity.getFlutterEngine().getPlatformViewRegistry()
                .createView(VIEW_TYPE, viewId, Map.of("devId", devId));
    }

    private static boolean playing(CameraView view) {
        // The camera's video view is green while the preview plays and black otherwise.
        return ((ColorDrawable) view.getView().getBackground()).getColor() == Color.GREEN;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsThePairedCameraWhileTheActivityIsResumed() {
        DartSide dart = DartSide.start();
        dart.login();
        dart.call(DartSide.MAIN, "createCameraQRCode", Map.of("ssid", "home", "password", "pw"));
        DartSide.idle();
        // After login and QR pairing, the third message heard on the main channel is read as the
        // paired camera's details, whose devId the view is given.
        Map<String, Object> camera = (Map<String, Object>) dart.heard(DartSide.MAIN).get(2).arguments;

        CameraView view = create(dart, 7, (String) camera.get("devId"));
        assertEquals(List.of("onConnected"), dart.methodsHeard("flutter.quavador.com/ipc/cameraview_7"));
        assertTrue(playing(view));
        dart.controller.pause();
        assertFalse(playing(view));
        dart.controller.resume();
        assertTrue(playing(view));

        view.dispose();
        assertFalse(view.camera.isConnected());
        dart.controller.pause().resume();
        assertFalse(playing(view));
    }

    @Test
    public void unknownDeviceReportsAnError() {
        DartSide dart = DartSide.start();
        CameraView view = create(dart, 8, "nowhere");
        assertEquals(List.of("onError"), dart.methodsHeard("flutter.quavador.com/ipc/cameraview_8"));
        assertFalse(view.camera.isConnected());
    }
}
