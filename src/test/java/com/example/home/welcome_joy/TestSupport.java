package com.example.home.welcome_joy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.home.welcome_joy.constants.PrefsConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import stub.backend.BackendServer;

/** Test helpers: the backend replacement, requests run in line, the main looper idled. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts (once) and reseeds the backend replacement; parsers' requests then run in line. */
    public static BackendServer backend() {
        BackendServer server = BackendServer.start();
        server.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    /** Runs what is posted to the main looper: handleResponse, the screens' Handlers, timers. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores a logged-in member as LoginActivity does. */
    public static void signIn(String memberId, String token) {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsConstants.getUserSharedPreferences(ctx).edit()
                .putString("MemberID", memberId).putString("TOKEN", token).commit();
    }

    /** The activity that the given one started last, built and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The visible texts of a view tree, in order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
