/*
 * Starts every activity the manifest declares in the app's package, each with the extras its
 * caller gives, and collects failures instead of stopping at the first. A screen passes when its
 * content view holds a layout or when it started another activity. All failures are joined into
 * one assertion message, so one run reports every broken screen.
 */
package com.example.home.welcome_joy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.example.home.welcome_joy.models.AdvtModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every Activity in the manifest starts (with the extras its caller gives) and shows its layout or hands on to another screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Used as the package name for the package manager lookup and, with a dot appended, as the
     * class-name filter.
     */
    private static final String APP = "com.example.home.welcome_joy";

    @Test
    public void everyActivityOfTheManifestShowsItsLayoutOrHandsOn() throws Exception {
        TestSupport.backend();
        TestSupport.signIn("1001", "");
        List<String> failed = new ArrayList<>();
        // GET_ACTIVITIES makes the returned package info include the manifest's activities array.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(APP, PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // The trailing dot keeps out class names that merely begin with the package name.
            if (!info.name.startsWith(APP + ".")) {
                continue; // outside libraries' screens (the payment gateway stand-in)
            }
            try {
                // asSubclass throws for a class that is not an Activity, and the catch below
                // records that as a failure.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume and makes it
                // visible.
                Activity activity = Robolectric.buildActivity(type, asCallerStarts(type)).setup().get();
                TestSupport.idle();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // A screen that only forwards has no content but leaves a started intent behind.
                if (content.getChildCount() == 0 && shadowOf(activity).getNextStartedActivity() == null) {
                    failed.add(info.name + ": no layout, nor a screen handed on to");
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** The Intent each screen's caller builds (the extras it puts). */
    private static Intent asCallerStarts(Class<? extends Activity> type) {
        // An explicit intent naming the class; screens without a case get no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Matched by simple name, so the package of each screen does not matter.
        switch (type.getSimpleName()) {
            case "AdvtDetailsActivity": // MediaManagementFragment.onItemClick, a list as BroadCastListParser fills it
                AdvtModel advt = new AdvtModel();
                advt.setAdvtID("vid-1");
                advt.setTitle("Welcome");
                advt.setDescription("Welcome video");
                advt.setFileURL("https://i.ytimg.example/vid-1/mqdefault.jpg");
                ArrayList<AdvtModel> advts = new ArrayList<>();
                advts.add(advt);
                // Position 0 is the only valid index into the one-element list.
                intent.putExtra("AdvtDetails", advts).putExtra("AdvtDetailsPosition", 0);
                break;
            case "BrouchersImageViewZoomActivity": // AffiliateProgramFragment, broucher_share_image
                intent.putExtra("IMAGEURL", "http://media.example/images/affiliate.png");
                break;
            case "CreateMpinActivity": // LoginActivity, a member without MPIN
                intent.putExtra("memberid", "1002").putExtra("mobile", "9876500002").putExtra("token", "");
                break;
            case "RegisterActivity": // no caller in the code: the two extras it reads, a sponsor and a placement
                intent.putExtra("sponcerID", "1001").putExtra("placemnetID", "1002");
                break;
            default:
                break;
        }
        return intent;
    }
}
