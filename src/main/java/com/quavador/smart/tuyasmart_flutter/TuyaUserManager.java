/*
 * Answers Flutter method-channel calls for login, QR-code authorisation, login state and logout by
 * forwarding them to the Tuya home SDK user instance. Each method reads its arguments from the
 * MethodCall and replies on the given Result, from the SDK callback or, in isLogin, directly. The
 * current home id is shared through HomeModel: a successful login stores it, qrCodeAuth and
 * isLogin read it and a successful logout clears it.
 */
package com.quavador.smart.tuyasmart_flutter;

import android.util.Log;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TuyaUserManager {

    public static final String TAG = "TuyaUserManager";

    void loginOrRegisterWithUid(MethodCall call, MethodChannel.Result result) {

        String uid = call.argument("uid");
        String password = call.argument("password");
        Boolean createHome = call.argument("createHome");

        // A missing createHome argument counts as false.
        if (createHome == null) {
            createHome = false;
        }

        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", uid, password, createHome, new IUidLoginCallback() {
            @Override
            public void onSuccess(User user, long homeId) {
                // Stored before the detail request, so the home is current even if that request
                // fails.
                HomeModel.setCurrentHomeId(homeId);
                Log.d(TAG, "uid = " + user.getUid() + ",homeId=" + homeId);

                // Flutter gets the uid only after the home detail loads; a detail error is
                // reported as an error although the login itself succeeded.
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        result.success(user.getUid());
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        result.error(errorCode, errorMsg, null);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                result.error(errorCode, errorMsg, null);
            }
        });
    }

    void qrCodeAuth(MethodCall call, MethodChannel.Result result) {

        String token = call.argument("token");
        // Relies on a home stored by an earlier login.
        long currentHome = HomeModel.getCurrentHome();

        TuyaHomeSdk.getUserInstance().QRcodeAuth("86", currentHome, token, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                result.success(null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                result.error(errorCode, errorMsg, null);
            }
        });
    }

    void isLogin(MethodCall call, MethodChannel.Result result) {
        boolean isLogin = TuyaHomeSdk.getUserInstance().isLogin();

        if (isLogin) {
            // Requests the stored home's detail with no callback, so its outcome is neither
            // awaited nor reported; the reply carries only the login flag.
            TuyaHomeSdk.newHomeInstance(HomeModel.getCurrentHome()).getHomeDetail(null);
        }

        result.success(isLogin);
    }

    void loginOut(MethodCall call, MethodChannel.Result result) {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                // The stored home is cleared only when logout succeeds; on error it stays.
                HomeModel.clear();
                result.success(null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                result.error(errorCode, errorMsg, null);
            }
        });
    }

}
