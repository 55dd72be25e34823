/*
 * Checks that a doorbell press rung on the SDK's doorbell reaches the Dart side as onDoorBellCall,
 * with the device id as argument, only while a listener is registered. It also checks that an
 * unknown method on the doorbell channel is answered as not implemented.
 */
package com.quavador.smart.tuyasmart_flutter;

import static com.example.hanshansi.DartSide.DOORBELL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.hanshansi.DartSide;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoorBellManagerTest {

    @Test
    public void doorbellCallsReachDartWhileRegistered() {
        DartSide dart = DartSide.start();
        assertTrue(dart.call(DOORBELL, "registerDoorBellListener", null).answered);
        TuyaHomeSdk.getDoorBellInstance().ring("front");
        TuyaHomeSdk.getDoorBellInstance().ring("back");
        assertEquals(List.of("onDoorBellCall", "onDoorBellCall"), dart.methodsHeard(DOORBELL));
        assertEquals("front", dart.heard(DOORBELL).get(0).arguments);
        assertEquals("back", dart.heard(DOORBELL).get(1).arguments);

        assertTrue(dart.call(DOORBELL, "unRegisterDoorBellListener", null).answered);
        // This ring comes after unregistering, so the count must stay at the two earlier calls.
        TuyaHomeSdk.getDoorBellInstance().ring("front");
        assertEquals(2, dart.heard(DOORBELL).size());
        assertTrue(dart.call(DOORBELL, "ring", null).notImplemented);
    }
}
