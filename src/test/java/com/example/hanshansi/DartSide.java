package com.example.hanshansi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Dart app for the tests and the start command: it starts MainActivity, calls methods
 * through the engine's messenger and records what Java invokes on the channels it listens to.
 */
public class DartSide {
    public static final String MAIN = "flutter.quavador.com/tuyasmart";
    public static final String DEVICE = "flutter.quavador.com/tuyasmart/device";
    public static final String DOORBELL = "flutter.quavador.com/tuyasmart/doorbell";
    public static final String HOME = "flutter.quavador.com/tuyasmart/home";
    public static final String ACTIVITY = "com.quavador/mainActivity";
    private static int users;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final Map<String, List<MethodCall>> heard = new HashMap<>();

    private DartSide(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        for (String channel : new String[]{MAIN, DEVICE, DOORBELL, HOME}) {
            listen(channel);
        }
    }

    /** MainActivity shown, with no plugin registered yet. */
    public static DartSide launch() {
        return new DartSide(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** MainActivity shown, and the plugins registered as the Dart app asks first. */
    public static DartSide start() {
        DartSide dart = launch();
        dart.call(ACTIVITY, "initEnginePlugins", null);
        return dart;
    }

    /** Logs a new user in, with a home that becomes the current one; returns the uid. */
    public String login() {
        String uid = "user" + (++users);
        call(MAIN, "loginOrRegisterWithUid", Map.of("uid", uid, "password", "pw", "createHome", true));
        return uid;
    }

    public DartExecutor messenger() {
        return activity.getFlutterEngine().getDartExecutor();
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        messenger().call(channel, method, arguments, reply);
        return reply;
    }

    public void listen(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        heard.put(channel, calls);
        messenger().listen(channel, calls::add);
    }

    /** What Java invoked on the channel, oldest first. */
    public List<MethodCall> heard(String channel) {
        return heard.get(channel);
    }

    /** The methods that Java invoked on the channel, oldest first. */
    public List<String> methodsHeard(String channel) {
        List<String> methods = new ArrayList<>();
        for (MethodCall call : heard(channel)) {
            methods.add(call.method);
        }
        return methods;
    }

    /** Runs what the main looper has been posted, as the app's later answers. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A reply to a Dart call, as the Dart side receives it. */
    public static class Reply implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            if (!answered) {
                return "(no reply yet)";
            }
            if (notImplemented) {
                return "not implemented";
            }
            return errorCode == null ? "success " + value : "error " + errorCode + ": " + errorMessage;
        }
    }
}
