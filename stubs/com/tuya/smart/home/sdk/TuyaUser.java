// Stand-in for the Tuya smart-home SDK's user part: accounts by country code and uid, in memory.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;

import java.util.HashMap;
import java.util.Map;

public class TuyaUser {
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Long> userHomes = new HashMap<>();
    /** The account that is logged in, or null. */
    private String loggedIn;

    /** Registers an unknown uid with its password, or logs a known one in with the same one. */
    public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, boolean createHome,
                                       IUidLoginCallback callback) {
        String account = countryCode + "-" + uid;
        String known = passwords.putIfAbsent(account, passwd);
        if (known != null && !known.equals(passwd)) {
            callback.onError("USER_PASSWD_WRONG", "wrong password for " + uid);
            return;
        }
        if (createHome && !userHomes.containsKey(account)) {
            userHomes.put(account, TuyaHomeSdk.createHome(uid + "'s home"));
        }
        loggedIn = account;
        callback.onSuccess(new User(uid), userHomes.getOrDefault(account, 0L));
    }

    /** Authorises a scanned login token for a home of the logged-in user. */
    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        if (loggedIn == null) {
            callback.onError("USER_NOT_LOGIN", "nobody is logged in");
        } else if (!Long.valueOf(homeId).equals(userHomes.get(loggedIn))) {
            callback.onError("HOME_NOT_OWNED", "home " + homeId + " is not the user's");
        } else if (token == null || token.isEmpty()) {
            callback.onError("TOKEN_EMPTY", "no token to authorise");
        } else {
            callback.onSuccess();
        }
    }

    public boolean isLogin() {
        return loggedIn != null;
    }

    public void logout(ILogoutCallback callback) {
        loggedIn = null;
        callback.onSuccess();
    }
}
