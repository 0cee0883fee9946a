package com.galrato.app.wifipro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.galrato.app.wifipro.request.app.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Does Android's part for the tests and the launcher: starts screens, taps, runs the clock. */
public final class Screens {
    private static BackendServer backend;

    /** Starts the backend stand-in once and points the app at it. */
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(0);
            AppConfig.baseUrl = "http://127.0.0.1:" + backend.port() + "/";
        }
    }

    /** Starts a screen as Android would, with string extras given as key=value (true/false as booleans). */
    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        LottieTask.EXECUTOR = Runnable::run;
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String extra : extras) {
            String[] kv = extra.split("=", 2);
            if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            run(16);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen that the activity asked Android to start, or returns null. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Taps the view and starts the screen that the tap opens. */
    public static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        run(600);
        return follow(activity);
    }

    /** Runs the main looper for ms of the clock, a frame at a time. */
    public static void run(long ms) {
        for (long step; ms > 0; ms -= step) {
            step = Math.min(ms, 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            run(16);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
