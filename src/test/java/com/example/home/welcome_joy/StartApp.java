/*
 * Runs the app from the splash screen and follows each activity it starts, printing every screen's
 * visible texts and the last URL of any WebView. After each print the main looper runs through
 * three seconds of clock time so timed hand-offs fire. The next activity is then built from the
 * recorded intent. The walk stops after ten screens, when nothing was started, or when the intent
 * names no component.
 */
package com.example.home.welcome_joy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.home.welcome_joy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the backend replacement, then the launcher activity under Robolectric; each
 * screen reached is printed with its visible texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.backend();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of ten ends the walk even if screens keep handing on to each other.
        for (int i = 0; screen != null && i < 10; i++) {
            print(screen);
            TestSupport.idleFor(3000);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent without a component cannot be built into an activity here, so it ends the
            // walk.
            screen = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName());
        System.out.print(TestSupport.texts(screen.getWindow().getDecorView()));
        WebView web = find(screen.getWindow().getDecorView());
        if (web != null) {
            System.out.println("(page " + shadowOf(web).getLastLoadedUrl() + ")");
        }
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     */
    private static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
