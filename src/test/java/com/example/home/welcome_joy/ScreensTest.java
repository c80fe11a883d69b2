package com.example.home.welcome_joy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every Activity in the manifest starts and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOfTheManifestShowsItsLayout() throws Exception {
        TestSupport.backend();
        TestSupport.signIn("1001", "");
        List<String> failed = new ArrayList<>();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.home.welcome_joy", PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            try {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class)).setup().get();
                TestSupport.idle();
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content.getChildCount() == 0) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
