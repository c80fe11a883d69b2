/*
 * Static helpers shared by the Robolectric tests: they start and reseed the backend replacement,
 * run AsyncTask work on the calling thread, and drive the paused main looper so posted results are
 * applied before assertions. The screen helpers build activities, open drawer items and fragments,
 * pick dates, press PIN digits and read texts, and each one idles after acting so its effects are
 * already visible. Reading flattens a view tree into newline-separated visible texts, which tests
 * search with contains. backend() has to run before a screen is built, or requests will not run in
 * line.
 */
package com.example.home.welcome_joy;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.BaseActivityold;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** Test helpers: the backend replacement, requests run in line, the main looper idled. */
public final class TestSupport {

    /**
     * Private, so the class is never instantiated.
     */
    private TestSupport() {
    }

    /** Starts (once) and reseeds the backend replacement; parsers' requests then run in line. */
    public static BackendServer backend() {
        BackendServer server = BackendServer.start();
        // Reseeding on every call means no test sees data written by an earlier one.
        server.reset();
        // AsyncTask background work then runs on the calling thread, so idle() only needs to run
        // what it posts back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    /** Runs what is posted to the main looper: handleResponse, the screens' Handlers, timers. */
    public static void idle() {
        // Runs every task due now on the paused looper without moving the clock; delayed posts
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the looper clock forward and runs every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the action with the backend out of reach, so the requests it makes fail. */
    public static void offline(Runnable action) {
        String port = System.getProperty("https.proxyPort");
        // The action runs with the proxy port changed, and the finally block restores it even when
        // the action throws.
        System.setProperty("https.proxyPort", "1");
        try {
            action.run();
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    /** Stores a logged-in member as LoginActivity does. */
    public static void signIn(String memberId, String token) {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the next screen built reads this member.
        PrefsConstants.getUserSharedPreferences(ctx).edit()
                .putString("MemberID", memberId).putString("TOKEN", token).commit();
    }

    /** The activity that the given one started last, built and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the intent that was actually started, or null, when it is not the expected
        // class.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        // Built from the recorded intent, so the extras the caller put reach the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The screen built, set up and its first requests answered. */
    public static <T extends Activity> T start(Class<T> type) {
        T screen = Robolectric.buildActivity(type).setup().get();
        // Idling after setup answers the requests the screen sends while starting.
        idle();
        return screen;
    }

    /** The home shell (BaseActivity) with its first requests answered. */
    public static BaseActivity home() {
        return start(BaseActivity.class);
    }

    /** The home shell with the drawer item of this title opened. */
    public static BaseActivity drawer(String title) {
        BaseActivity home = home();
        ListView menu = home.findViewById(R.id.lv_menu_items);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view and matched on its whole trimmed text.
            if (texts(menu.getAdapter().getView(i, null, menu)).trim().equals(title)) {
                // No view is passed; the position is also used as the id.
                menu.performItemClick(null, i, i);
                idle();
                return home;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Shows the fragment in the home shell's frame as BaseActivity's own switch cases do. */
    public static BaseActivity open(BaseActivity home, Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its view exists when idle() then
        // answers its first requests.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commitNow();
        idle();
        return home;
    }

    public static BaseActivity open(Fragment fragment) {
        return open(home(), fragment);
    }

    /** The old home shell (BaseActivityold) with this navigation item chosen. */
    public static BaseActivityold oldMenu(int itemId) {
        BaseActivityold old = start(BaseActivityold.class);
        ((NavigationView) old.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return old;
    }

    /** Types into the view with this id, then runs what that posts. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    /** Taps the view with this id, then runs what that posts. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the latest alert dialog. */
    public static String alert() {
        // String.valueOf turns a missing message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Sets the latest DatePickerDialog to the date and presses its OK button. */
    public static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so a March date is passed as month 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // OK fires the dialog's date-set listener; idling then answers any request that sends.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the date field and picks the date in the DatePickerDialog it opens. */
    public static void pickDate(View field, LocalDate date) {
        // The tap opens the dialog, so it becomes the latest dialog read by the overload.
        field.performClick();
        pickDate(date);
    }

    /** Presses the digit buttons of the PinLockView, one tap at a time. */
    public static void pressPin(View pad, String digits) {
        for (char d : digits.toCharArray()) {
            digitButton(pad, String.valueOf(d)).performClick();
            // Idling after each digit lets a tap's posted work run before the next tap.
            idle();
        }
    }

    /** Presses the digits on the PinLockView of the latest alert dialog (the MPIN dialog). */
    public static void pressDialogPin(String digits) {
        pressPin(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pin_lock_view), digits);
    }

    static Button digitButton(View view, String digit) {
        // Matches a button whose label equals the digit, searching depth-first and returning the
        // first hit.
        if (view instanceof Button && digit.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = digitButton(((ViewGroup) view).getChildAt(i), digit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ACTION_SEND inside the chooser the activity started last. */
    public static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, which is what callers inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The member with this id as the server stores it. */
    public static JSONObject member(BackendServer server, String id) throws Exception {
        // The collection arrives as JSON array text and is parsed again on each call; ids are
        // compared as exact strings.
        JSONArray members = new JSONArray(server.collection("members"));
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("id").equals(id)) {
                return members.getJSONObject(i);
            }
        }
        throw new AssertionError("no member " + id);
    }

    /** A stored login preference ("" when unset). */
    public static String prefs(String key) {
        return PrefsConstants.getUserSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /** Work posted from other threads (Picasso, timers): idles the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline counts wall-clock time, since the work comes from other threads and not
        // from the looper clock.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            // The assertion fails only once the deadline has passed and the condition still does
            // not hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Sleeping gives the other threads time to post their results.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
            // advances the clock too: Picasso's dispatcher batches its results with a delay
            idleFor(100);
        }
    }

    /** The visible texts of a view tree, in order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins; the hint is added in brackets only when the text is empty, and a view
            // with neither adds nothing.
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, so the lines follow the layout's order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
