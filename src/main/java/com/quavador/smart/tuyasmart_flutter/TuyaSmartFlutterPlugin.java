/*
 * Flutter plugin entry point that initialises the Tuya SDK, connects the method channels to their
 * managers and registers the camera platform view. Attaching to the engine builds all of this
 * once. Attaching to or detaching from an activity passes the current activity to
 * MethodCallHandlerImpl and to the static fields in Shared. Configuration changes reuse the same
 * detach and attach paths.
 */
package com.quavador.smart.tuyasmart_flutter;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quavador.smart.tuyasmart_flutter.ipc.CameraViewFactory;
import com.quavador.smart.tuyasmart_flutter.ipc.Shared;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class TuyaSmartFlutterPlugin implements
        FlutterPlugin,
        ActivityAware {

    public static final String TAG = "TuyaSmartFlutterPlugin";

    private MethodChannel channel;
    private MethodCallHandlerImpl methodCallHandler;
    private ActivityPluginBinding pluginBinding;
    private TuyaHomeManager homeManager;


    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // Runs first because the TuyaDeviceActivatorManager constructor calls
        // TuyaHomeSdk.getActivatorInstance, which needs the SDK initialised.
        tuyaInit((Application) flutterPluginBinding.getApplicationContext());

        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter.quavador.com/tuyasmart");
        MethodChannel deviceChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter.quavador.com/tuyasmart/device");
        MethodChannel doorBellChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(),"flutter.quavador.com/tuyasmart/doorbell");

        homeManager = new TuyaHomeManager(flutterPluginBinding.getBinaryMessenger());
        // Doorbell calls go to their own handler, which is also given the channel.
        doorBellChannel.setMethodCallHandler(new DoorBellManager(doorBellChannel));
        
        // Activator events go out on the main channel and device events on the device channel,
        // while calls arriving on either channel reach the same MethodCallHandlerImpl.
        methodCallHandler = new MethodCallHandlerImpl(
                new TuyaUserManager(), new TuyaDeviceActivatorManager(channel), new TuyaDeviceManager(deviceChannel));
        channel.setMethodCallHandler(methodCallHandler);
        deviceChannel.setMethodCallHandler(methodCallHandler);


        initPlatformEngine(flutterPluginBinding.getPlatformViewRegistry(), flutterPluginBinding.getBinaryMessenger());
        Log.d(TAG, "onAttachedToEngine");
    }

    void initPlatformEngine(PlatformViewRegistry platformRegistry, BinaryMessenger messenger){
        platformRegistry.registerViewFactory("flutter.quavador.com/ipc/cameraview", new CameraViewFactory(messenger));
    }


    void tuyaInit(Application application) {
        TuyaHomeSdk.init(application);
        TuyaHomeSdk.setDebugMode(true);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Detaches the main channel handler and the home manager's, then drops the handler
        // reference so later activity callbacks skip it.
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        homeManager.dispose();
        channel = null;
        methodCallHandler = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        pluginBinding = binding;
        startListeningToActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        stopListeningToActivity();
    }

    private void startListeningToActivity(Activity activity) {
        // Null after engine detach, in which case activity changes only update Shared.
        if (methodCallHandler != null) {
            methodCallHandler.setActivity(activity);
        }

        // The binding is stored together with the activity, so code reading Shared sees both from
        // the same attach.
        Shared.activity = activity;
        Shared.binding = pluginBinding;
    }

    private void stopListeningToActivity() {
        if (methodCallHandler != null) {
            methodCallHandler.setActivity(null);
        }

        Shared.activity = null;
        Shared.binding = null;
    }
}
