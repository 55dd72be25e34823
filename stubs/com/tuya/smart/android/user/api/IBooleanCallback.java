// Stand-in for the Tuya smart-home SDK: a user call's outcome.
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
