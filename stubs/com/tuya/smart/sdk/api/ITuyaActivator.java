// Stand-in for the Tuya smart-home SDK: a pairing that runs once started.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
