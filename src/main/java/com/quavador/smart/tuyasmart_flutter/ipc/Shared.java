/*
 * Process-wide static slots for the current Activity and its plugin binding.
 */
package com.quavador.smart.tuyasmart_flutter.ipc;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class Shared {

    public static Activity activity;
    public static ActivityPluginBinding binding;

}
