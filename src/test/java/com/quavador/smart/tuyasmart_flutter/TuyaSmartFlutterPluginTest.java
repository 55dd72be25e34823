/*
 * Checks that starting the main activity through the DartSide harness sets up the plugin: the SDK
 * is initialised in debug mode with the activity's application, the main, device, home and
 * doorbell channels answer, the camera view factory is registered and the activity is shared in
 * Shared. Destroying the activity must then clear Shared and leave the home channel unanswered.
 */
package com.quavador.smart.tuyasmart_flutter;

import static com.example.hanshansi.DartSide.DEVICE;
import static com.example.hanshansi.DartSide.DOORBELL;
import static com.example.hanshansi.DartSide.HOME;
import static com.example.hanshansi.DartSide.MAIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.hanshansi.DartSide;
import com.quavador.smart.tuyasmart_flutter.ipc.CameraView;
import com.quavador.smart.tuyasmart_flutter.ipc.Shared;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TuyaSmartFlutterPluginTest {

    @Test
    public void attachesThroughMainActivityAndDetachesWhenItIsDestroyed() {
        DartSide dart = DartSide.start();

        assertSame(dart.activity.getApplication(), TuyaHomeSdk.getApplication());
        assertTrue(TuyaHomeSdk.isDebugMode());
        assertTrue(dart.call(MAIN, "isLogin", null).value instanceof Boolean);
        // Before any device is set up, the device handler answers with an error, which shows the
        // call reached it rather than going unanswered.
        assertEquals("must init mDevice", dart.call(DEVICE, "unRegisterDevListener", Map.of("devId", "none")).errorMessage);
        assertTrue(dart.call(HOME, "getHomeId", null).value instanceof String);
        assertTrue(dart.call(DOORBELL, "unRegisterDoorBellListener", null).answered);
        assertTrue(dart.activity.getFlutterEngine().getPlatformViewRegistry()
                .createView("flutter.quavador.com/ipc/cameraview", 0, Map.of("devId", "none")) instanceof CameraView);
        // The handler has the activity: it hosts the Wi-Fi scan.
        assertNull(dart.call(MAIN, "startScan", null).errorCode);
        assertSame(dart.activity, Shared.activity);
        assertSame(dart.activity, Shared.binding.getActivity());

        // Destroy is reached through pause and stop, in the order a real activity lifecycle
        // follows, and the plugin must detach on it.
        dart.controller.pause().stop().destroy();
        assertNull(Shared.activity);
        assertNull(Shared.binding);
        assertTrue(dart.call(HOME, "getHomeId", null).notImplemented);
    }
}
