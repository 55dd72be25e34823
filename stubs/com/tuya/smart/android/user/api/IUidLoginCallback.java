// Stand-in for the Tuya smart-home SDK: the outcome of a login by uid, with the user's home id (0 for none).
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IUidLoginCallback {
    void onSuccess(User user, long homeId);

    void onError(String code, String error);
}
