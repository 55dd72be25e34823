// Stand-in for the Tuya smart-home SDK: a call's outcome.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
