// Stand-in for the Tuya smart-home SDK: the pairing part, which makes each kind of pairing.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;

public interface ITuyaDeviceActivator {
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);

    ITuyaActivator newActivator(ActivatorBuilder builder);

    ITuyaActivator newMultiActivator(ActivatorBuilder builder);

    ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder);

    ITuyaActivator newGwSubDevActivator(TuyaGwSubDevActivatorBuilder builder);

    ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder);

    ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder);
}
