/*
 * Checks how MainActivity sets up its window and answers its activity channel. The window gets a
 * transparent status bar, a white navigation bar, short-edges cutout mode and a FlutterSurfaceView
 * as the first content child. On the channel, isReady, initEnginePlugins and finish each answer 0.
 */
package com.example.hanshansi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

import com.quavador.smart.tuyasmart_flutter.TuyaSmartFlutterPlugin;
import com.quavador.smart.tuyasmart_flutter.ipc.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.android.FlutterSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheFlutterViewEdgeToEdge() {
        MainActivity activity = DartSide.launch().activity;
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertEquals(Color.WHITE, activity.getWindow().getNavigationBarColor());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                instanceof FlutterSurfaceView);
    }

    @Test
    public void channelAnswersIsReadyInitEnginePluginsAndFinish() {
        DartSide dart = DartSide.launch();
        MainActivity activity = dart.activity;

        assertEquals(0, dart.call(DartSide.ACTIVITY, "isReady", null).value);
        // Calling isReady also sets the activity's result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The Tuya plugin is absent until Dart asks for it. Once initEnginePlugins runs, the
        // plugin is registered and Shared.activity holds this activity.
        assertFalse(activity.getFlutterEngine().getPlugins().has(TuyaSmartFlutterPlugin.class));
        assertEquals(0, dart.call(DartSide.ACTIVITY, "initEnginePlugins", null).value);
        assertTrue(activity.getFlutterEngine().getPlugins().has(TuyaSmartFlutterPlugin.class));
        assertSame(activity, Shared.activity);

        assertEquals(0, dart.call(DartSide.ACTIVITY, "finish", null).value);
        assertTrue(activity.isFinishing());
    }
}
