/*
 * Finds the launcher activity through the package manager instead of naming it, builds it and
 * prints the consent dialog it shows. It then taps the right-hand button and follows the started
 * intent into MainActivity. Finally it asks the activity channel for initEnginePlugins and then
 * isReady, and reports whether the Tuya plugin is attached.
 */
package com.example.hanshansi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quavador.smart.tuyasmart_flutter.TuyaSmartFlutterPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The start command of the README, not one of the tests: runs the app in Robolectric, its host,
 * from the manifest's launcher intent, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Assumes the view with that id inside the dialog is a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.hanshansi");
        // The manifest's launcher class name is loaded and cast unchecked to an Activity subclass.
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
        System.out.println("== " + launcherClass.getSimpleName() + " shows:");
        // setup() has already shown the consent dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(text(dialog, R.id.title));
        System.out.println(text(dialog, R.id.content));
        System.out.println("[" + text(dialog, R.id.btnLeft) + "]  [" + text(dialog, R.id.btnRight) + "]");

        System.out.println("== tap " + text(dialog, R.id.btnRight));
        dialog.findViewById(R.id.btnRight).performClick();
        // The right-hand button starts MainActivity for a result; LauncherActivityTest expects
        // request code 1000.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        System.out.println("launcher finishing: " + launcher.isFinishing() + ", started "
                + started.intent.getComponent().getShortClassName() + " for request " + started.requestCode);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        FlutterEngine engine = main.getFlutterEngine();
        // initEnginePlugins runs first so isReady answers with the plugins in place. Each Reply
        // prints through its toString, for example "success 0".
        for (String method : new String[]{"initEnginePlugins", "isReady"}) {
            DartSide.Reply reply = new DartSide.Reply();
            engine.getDartExecutor().call(DartSide.ACTIVITY, method, null, reply);
            System.out.println("Dart -> " + DartSide.ACTIVITY + " " + method + ": " + reply);
        }
        System.out.println("TuyaSmartFlutterPlugin attached: " + engine.getPlugins().has(TuyaSmartFlutterPlugin.class));
    }
}
