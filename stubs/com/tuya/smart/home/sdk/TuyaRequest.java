// Stand-in for the Tuya smart-home SDK's request part: of the cloud's APIs it answers the one
// that the app asks, "tuya.m.qrcode.parse", which reads the device uuid that a scanned code
// carries in its "uuid" parameter.
package com.tuya.smart.home.sdk;

import android.net.Uri;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.Map;

public class TuyaRequest {
    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map postData,
                                                     Class<T> clazz, ITuyaDataCallback<T> callback) {
        if (!"tuya.m.qrcode.parse".equals(apiName)) {
            callback.onError("API_NOT_EXIST", "no api " + apiName + " " + version);
            return;
        }
        Uri code = Uri.parse(String.valueOf(postData.get("code")));
        String uuid = code.isHierarchical() ? code.getQueryParameter("uuid") : null;
        if (uuid == null || uuid.isEmpty()) {
            callback.onError("QRCODE_INVALID", "the code carries no device");
            return;
        }
        callback.onSuccess(clazz.cast(uuid));
    }
}
