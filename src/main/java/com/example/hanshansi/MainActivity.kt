/*
 * Hosts the Flutter UI in an edge-to-edge window and answers calls that Dart sends over one method
 * channel. onCreate lets content draw behind the system bars; once Flutter creates its surface or
 * texture view, light bar appearance is applied through that view. configureFlutterEngine opens
 * the channel with this activity as handler, and onMethodCall lets Dart close the activity,
 * register the generated plugins on the engine, or mark RESULT_OK for LauncherActivity, replying 0
 * to each of these.
 */
package com.example.hanshansi

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

import io.flutter.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 适配UI，实现沉侵式
 *
 */
class MainActivity : FlutterActivity(), MethodChannel.MethodCallHandler {

    companion object {
        const val TAG = "MainActivity"
    }

    /**
     * Assigned in configureFlutterEngine during FlutterActivity's engine setup; its name must
     * match the channel opened on the Dart side.
     */
    private lateinit var channel: MethodChannel

    /**
     * Both render-view callbacks route to initWindowUI, so the bar appearance is set whichever
     * render mode Flutter uses.
     */
    override fun onFlutterSurfaceViewCreated(flutterSurfaceView: FlutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView)
        initWindowUI(flutterSurfaceView)
    }

    override fun onFlutterTextureViewCreated(flutterTextureView: FlutterTextureView) {
        super.onFlutterTextureViewCreated(flutterTextureView)
        initWindowUI(flutterTextureView)
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        Log.d("Flutter", "onFlutterUiDisplayed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is already edge to edge when FlutterActivity
        // builds its view.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.navigationBarColor = Color.WHITE
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        Log.d(TAG, "MainActivity,onDestroy")
        super.onDestroy()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val dartExecutor = flutterEngine.dartExecutor //获取了 Dart 执行器
        channel =
            MethodChannel(dartExecutor.binaryMessenger, "com.quavador/mainActivity") //创建了一个方法通道,binaryMessenger是一个应用程序消息传递机制
        channel.setMethodCallHandler(this)
    }

    /**
     * 适配UI，状态栏和导航栏使用浅色外观
     */
    private fun initWindowUI(view: View) {
        // ViewCompat returns null when the view has no window yet, hence the safe calls; light
        // appearance means dark bar icons over the white and transparent bars set in onCreate.
        val windowInsetsController = ViewCompat.getWindowInsetsController(view)
        windowInsetsController?.isAppearanceLightNavigationBars = true
        windowInsetsController?.isAppearanceLightStatusBars = true
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "finish" -> {
                finish()
                // finish only schedules the close, so the reply still reaches Dart.
                result.success(0)
            }
            "initEnginePlugins" -> {
                // With no attached engine nothing is registered, yet Dart still receives 0.
                flutterEngine?.let {
                    // 后台引擎初始化后再注册插件
                    GeneratedPluginRegister.registerGeneratedPlugins(it)
                }
                result.success(0)
            }
            "isReady" -> {
                // LauncherActivity receives this for request 1000 once this activity returns, and
                // then closes itself, as it does on any return.
                setResult(Activity.RESULT_OK)
                result.success(0)
            }
        }
    }
}
