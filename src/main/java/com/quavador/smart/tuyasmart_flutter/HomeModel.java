package com.quavador.smart.tuyasmart_flutter;

/**
 * 当前家庭: the id of the home that the logged-in user works in; 0 when there is none.
 */
public class HomeModel {

    private static long currentHomeId;

    public static void setCurrentHomeId(long homeId) {
        currentHomeId = homeId;
    }

    public static long getCurrentHome() {
        return currentHomeId;
    }

    public static void clear() {
        currentHomeId = 0;
    }
}
