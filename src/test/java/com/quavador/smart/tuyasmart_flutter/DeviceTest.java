/*
 * Exercises pairing and device control through the main channel. It covers activator tokens for
 * the current home and every activation mode, each ending in onStep and then onActiveSuccess with
 * the device map. It also covers the camera QR code, gateway sub-devices, stopping right after a
 * start, dps publishing with per-device listeners, removing and resetting devices, and the Wi-Fi
 * band check on scan results.
 */
package com.quavador.smart.tuyasmart_flutter;

import static com.example.hanshansi.DartSide.DEVICE;
import static com.example.hanshansi.DartSide.MAIN;
import static com.example.hanshansi.DartSide.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.example.hanshansi.DartSide;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /** Pairs a device by AP mode into the current home; returns its devId. */
    static String pair(DartSide dart) {
        // AP mode here is the "startActivator" method, with the network named "lamp".
        return activate(dart, "startActivator", Map.of("ssid", "lamp", "password", "pw"));
    }

    /** Starts a pairing, lets it run and returns the devId of the device that it reports. */
    @SuppressWarnings("unchecked")
    private static String activate(DartSide dart, String method, Map<String, Object> arguments) {
        // The direct reply only acknowledges the start and must carry no error; the pairing itself
        // runs in looper work that idle executes.
        DartSide.Reply reply = dart.call(MAIN, method, arguments);
        assertTrue(method, reply.answered);
        assertNull(method, reply.errorCode);
        idle();
        // heard keeps every call made during the test, so only its last two entries belong to this
        // pairing: onStep and then onActiveSuccess, whose map supplies the devId.
        List<MethodCall> heard = dart.heard(MAIN);
        MethodCall last = heard.get(heard.size() - 1);
        assertEquals("onActiveSuccess", last.method);
        assertEquals("onStep", heard.get(heard.size() - 2).method);
        return (String) ((Map<String, Object>) last.arguments).get("devId");
    }

    @Test
    public void givesATokenForTheCurrentHomeOnly() {
        DartSide dart = DartSide.start();
        dart.call(MAIN, "loginOut", null);
        // With no current home there is no token, and the call fails with HOME_NOT_EXIST.
        assertEquals("HOME_NOT_EXIST", dart.call(MAIN, "getActivatorToken", null).errorCode);
        dart.login();
        assertTrue(dart.call(MAIN, "getActivatorToken", null).value instanceof String);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachActivatorPairsADeviceIntoTheHome() {
        DartSide dart = DartSide.start();
        dart.login();
        String ap = pair(dart);
        // Index 1 holds the first pairing's onActiveSuccess, right after its onStep. Its argument
        // must be exactly the four-key device map.
        Map<String, Object> json = (Map<String, Object>) dart.heard(MAIN).get(1).arguments;
        assertEquals(Map.of("devId", ap, "name", "lamp", "productId", "TY_AP", "isOnline", true), json);
        String ez = activate(dart, "startMultiActivator", Map.of("ssid", "plug", "password", "pw"));
        String gateway = activate(dart, "startZbGWActivator", Map.of());
        // The devId of a QR-code pairing is the url's uuid parameter, so "uuid=u42" yields "u42".
        String scanned = activate(dart, "startQRCodeDevActivator", Map.of("url", "https://qr.example/p?uuid=u42"));
        assertEquals("u42", scanned);
        // All four modes must produce distinct devices.
        assertEquals(4, Set.of(ap, ez, gateway, scanned).size());

        // A missing url fails at once with "400", and a url without a uuid fails with
        // QRCODE_INVALID.
        assertEquals("400", dart.call(MAIN, "startQRCodeDevActivator", Map.of()).errorCode);
        assertEquals("QRCODE_INVALID",
                dart.call(MAIN, "startQRCodeDevActivator", Map.of("url", "https://qr.example/p")).errorCode);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cameraQrCodeCarriesTheNetworkThenTheCameraPairs() {
        DartSide dart = DartSide.start();
        dart.login();
        String camera = activate(dart, "createCameraQRCode", Map.of("ssid", "home", "password", "pw"));
        // The QR code reaches Dart before any pairing step, so it is the first call heard.
        MethodCall qr = dart.heard(MAIN).get(0);
        assertEquals("onQRCodeSuccess", qr.method);
        String qrcodeUrl = ((Map<String, String>) qr.arguments).get("qrcodeUrl");
        // The code's url must contain the network name as s, the password as p and, as t, the
        // devId of the camera that then pairs.
        assertTrue(qrcodeUrl.contains("s=home") && qrcodeUrl.contains("p=pw") && qrcodeUrl.contains("t=" + camera));
        assertEquals("camera", TuyaHomeSdk.getDataInstance().getDeviceBean(camera).getProductId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void subDevicePairsUnderAKnownGatewayOnly() {
        DartSide dart = DartSide.start();
        dart.login();
        String gateway = activate(dart, "startZbGWActivator", Map.of());
        String sub = activate(dart, "startGwSubDevActivator", Map.of("gatewayId", gateway, "timeOut", 100));
        // A sub-device's id starts with its gateway's id.
        assertTrue(sub.startsWith(gateway));

        // An unknown gateway is still acknowledged with null, and the failure arrives as onError
        // only after idle.
        assertNull(dart.call(MAIN, "startGwSubDevActivator", Map.of("gatewayId", "nowhere", "timeOut", 100)).value);
        idle();
        List<MethodCall> heard = dart.heard(MAIN);
        assertEquals("onError", heard.get(heard.size() - 1).method);

        dart.call(MAIN, "loginOut", null);
        // Without a home the failure is heard without idle; heard is the same live list, so it
        // already holds this onError with HOME_NOT_EXIST.
        dart.call(MAIN, "startGwSubDevActivator", Map.of("gatewayId", "nowhere", "timeOut", 100));
        MethodCall failed = heard.get(heard.size() - 1);
        assertEquals("onError", failed.method);
        assertEquals("HOME_NOT_EXIST", ((Map<String, String>) failed.arguments).get("errorCode"));
    }

    @Test
    public void stopOrDestroyRightAfterAStartPairsNothing() {
        DartSide dart = DartSide.start();
        dart.login();
        // Starts an AP pairing and a camera QR code, then stops or destroys at once, once for each
        // method.
        for (String stop : List.of("stopActivator", "onDestroyActivator")) {
            dart.call(MAIN, "startActivator", Map.of("ssid", "lamp", "password", "pw"));
            dart.call(MAIN, "createCameraQRCode", Map.of("ssid", "home", "password", "pw"));
            DartSide.Reply reply = dart.call(MAIN, stop, null);
            assertTrue(reply.answered);
            assertNull(reply.value);
        }
        idle();
        // Only the two QR codes reach Dart; neither stopped start produces onStep or
        // onActiveSuccess.
        assertEquals(List.of("onQRCodeSuccess", "onQRCodeSuccess"), dart.methodsHeard(MAIN));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void publishedDpsComeBackWhileTheListenerIsRegistered() {
        DartSide dart = DartSide.start();
        dart.login();
        String devId = pair(dart);
        dart.call(MAIN, "registerDeviceListener", Map.of("devId", devId));
        DartSide.Reply published = dart.call(MAIN, "publishDps", Map.of("devId", devId, "jsonCmd", "{\"1\":true}"));
        assertTrue(published.answered);
        assertNull(published.errorCode);
        // With the listener registered, the DEVICE channel receives the devId and the dps string
        // exactly as sent, and the stored device takes the new value.
        assertEquals(Map.of("devId", devId, "dpStr", "{\"1\":true}"), dart.heard(DEVICE).get(0).arguments);
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps().get("1"));
        // A device with no listener still stores published dps, but nothing reaches the DEVICE
        // channel for it.
        String other = pair(dart);
        dart.call(MAIN, "publishDps", Map.of("devId", other, "jsonCmd", "{\"2\":true}"));
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(other).getDps().get("2"));

        assertTrue(dart.call(MAIN, "unRegisterDevListener", Map.of("devId", devId)).answered);
        dart.call(MAIN, "publishDps", Map.of("devId", devId, "jsonCmd", "{\"1\":false}"));
        // After unregistering, the count stays at 1, because neither the second device's publish
        // nor this one was forwarded.
        assertEquals(1, dart.heard(DEVICE).size());
        // Unregistering the same device again answers with an error whose message is "must init
        // mDevice".
        assertEquals("must init mDevice", dart.call(MAIN, "unRegisterDevListener", Map.of("devId", devId)).errorMessage);
    }

    @Test
    public void removedOrResetDevicesLeaveTheHome() {
        DartSide dart = DartSide.start();
        dart.login();
        String registered = pair(dart);
        dart.call(MAIN, "registerDeviceListener", Map.of("devId", registered));
        for (String method : List.of("removeDevice", "resetDevice")) {
            String devId = pair(dart);
            // Both removing and resetting answer true and drop the device from the data store; a
            // second call fails with DEVICE_NOT_EXIST.
            assertEquals(true, dart.call(MAIN, method, Map.of("devId", devId)).value);
            assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
            assertEquals("DEVICE_NOT_EXIST", dart.call(MAIN, method, Map.of("devId", devId)).errorCode);
        }
        // A device with a registered listener is untouched when other devices leave.
        assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean(registered));
    }

    /**
     * Builds a scan entry directly, setting only the name and frequency that is5GWifi needs.
     */
    private static ScanResult network(String ssid, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.frequency = frequency;
        return result;
    }

    @Test
    public void is5GWifiTellsTheBandOfAScannedNetwork() {
        DartSide dart = DartSide.start();
        WifiManager wifi = (WifiManager) dart.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 5180 MHz must count as 5G and 2437 MHz must not. startScan followed by idle delivers
        // these results before the checks.
        shadowOf(wifi).setScanResults(List.of(network("fast", 5180), network("slow", 2437)));
        dart.call(MAIN, "startScan", null);
        idle();
        assertEquals(true, dart.call(MAIN, "is5GWifi", Map.of("ssid", "fast")).value);
        assertEquals(false, dart.call(MAIN, "is5GWifi", Map.of("ssid", "slow")).value);
        // A network the scan never saw is answered false.
        assertEquals(false, dart.call(MAIN, "is5GWifi", Map.of("ssid", "unknown")).value);
    }
}
