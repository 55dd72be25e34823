// Stand-in for the Tuya smart-home SDK's entry point. The Tuya cloud, which commands the devices,
// is not rebuilt: this plain in-memory cloud keeps the homes and their devices here, and its parts
// keep users, members, pairing tokens and listeners.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class TuyaHomeSdk {
    static final Map<Long, HomeBean> homes = new HashMap<>();
    static final Map<Long, Set<ITuyaHomeStatusListener>> homeListeners = new HashMap<>();
    private static long lastId = 1000;

    private static final TuyaUser user = new TuyaUser();
    private static final TuyaMember member = new TuyaMember();
    private static final TuyaActivator activator = new TuyaActivator();
    private static final TuyaData data = new TuyaData();
    private static final TuyaRequest request = new TuyaRequest();
    private static final TuyaDoorBell doorBell = new TuyaDoorBell();

    private static Application application;
    private static boolean debugMode;

    /**
     * Only keeps the application for getApplication, whereas the SDK's init starts the SDK itself.
     */
    public static void init(Application app) {
        application = app;
    }

    /**
     * Only records the flag for isDebugMode, whereas the SDK uses it to turn its logging on.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static TuyaUser getUserInstance() {
        return user;
    }

    public static TuyaMember getMemberInstance() {
        return member;
    }

    public static ITuyaDeviceActivator getActivatorInstance() {
        return activator;
    }

    public static TuyaData getDataInstance() {
        return data;
    }

    public static TuyaRequest getRequestInstance() {
        return request;
    }

    public static TuyaDoorBell getDoorBellInstance() {
        return doorBell;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDevice(devId);
    }

    /** A new id, for a home, a member or a token. */
    static synchronized long newId() {
        return ++lastId;
    }

    static long createHome(String name) {
        long homeId = newId();
        homes.put(homeId, new HomeBean(homeId, name));
        return homeId;
    }

    /** The home that holds the device, or null. */
    static HomeBean homeOf(String devId) {
        for (HomeBean home : homes.values()) {
            if (deviceIn(home, devId) != null) {
                return home;
            }
        }
        return null;
    }

    static DeviceBean findDevice(String devId) {
        HomeBean home = homeOf(devId);
        return home == null ? null : deviceIn(home, devId);
    }

    private static DeviceBean deviceIn(HomeBean home, String devId) {
        for (DeviceBean device : home.getDeviceList()) {
            if (device.devId.equals(devId)) {
                return device;
            }
        }
        return null;
    }

    static void addDevice(long homeId, DeviceBean device) {
        homes.get(homeId).getDeviceList().add(device);
        for (ITuyaHomeStatusListener listener : listenersOf(homeId)) {
            listener.onDeviceAdded(device.devId);
        }
    }

    /** Takes the device out of its home; false when no home holds it. */
    static boolean removeDevice(String devId) {
        HomeBean home = homeOf(devId);
        if (home == null) {
            return false;
        }
        home.getDeviceList().remove(deviceIn(home, devId));
        for (ITuyaHomeStatusListener listener : listenersOf(home.getHomeId())) {
            listener.onDeviceRemoved(devId);
        }
        return true;
    }

    private static Iterable<ITuyaHomeStatusListener> listenersOf(long homeId) {
        return new ArrayList<>(homeListeners.getOrDefault(homeId, new LinkedHashSet<>()));
    }
}
