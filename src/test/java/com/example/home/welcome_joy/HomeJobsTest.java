/*
 * Runs the home shell, its dashboard, the notification list, push messages and the install
 * referrer under Robolectric against the BackendServer from TestSupport.backend(), signed in as
 * member 1001 with a name and designation in the user preferences. Most tests build BaseActivity
 * through home(), drive it through its menu ListView or by swapping fragments with replace(), and
 * read the outcome with shown() and the server's queries. exitStatus() intercepts System.exit with
 * a temporary SecurityManager, so logout and Back can be checked without the test process ending.
 * tearDown clears any issued Firebase token, so one test's token cannot carry into the next.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.text;
import static com.example.home.welcome_joy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.helpers.InstallReceiver;
import com.example.home.welcome_joy.notification.MyFirebaseInstanceIDService;
import com.example.home.welcome_joy.notification.MyFirebaseMessagingService;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.BaseActivityold;
import com.example.home.welcome_joy.ui.activity.DashboardActivity;
import com.example.home.welcome_joy.ui.activity.NotificationActivity;
import com.example.home.welcome_joy.ui.activity.RegistrationActivity;
import com.example.home.welcome_joy.ui.fragment.ContactUsFragment;
import com.example.home.welcome_joy.ui.fragment.ReceiptFragment;
import com.example.home.welcome_joy.ui.fragment.SupportFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.backend.BackendServer;

/** Issue 6: home shell, dashboard, notifications, push and install referrer against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Built fresh in setUp. collection(), cleartext() and unreadNotifications() expose what the
     * app sent or changed.
     */
    private BackendServer server;
    /**
     * Application context used for the preferences, the package manager and the notification
     * manager.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.signIn("1001", "");
        // commit() stores the name and designation synchronously, before any activity is built.
        prefs().edit().putString("MemberName", "Joy Thomas").putString("DESIGNATION", "Director").commit();
    }

    @After
    public void tearDown() {
        // Passing null clears the token a test issued.
        FirebaseInstanceId.issueTokenForTest(null);
    }

    @Test
    public void shellShowsMemberBadgeAndDrawerAndRegistersTheDevice() {
        FirebaseInstanceId.issueTokenForTest("token-1001");
        // The token and a version code of 17 are set before the activity starts, so the device
        // registration can carry both. The asserts below look for them in the stored devices JSON.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionCode = 17; // an update
        BaseActivity home = home().get();

        assertEquals("Joy Thomas", text(home, R.id.txt_home_toolbar_title));
        assertEquals("Joy Thomas", text(home, R.id.txt_slide_menu_item_title));
        assertEquals("Director", text(home, R.id.nav_header_designation));
        // The toolbar badge shows the unread count, which is expected to be 2 for member 1001.
        assertEquals("2", text(home, R.id.img_home_toolbar_notification));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_home_toolbar_notification).getVisibility());
        String devices = server.collection("devices");
        assertTrue(devices, devices.contains("\"MemberId\":\"1001\"") && devices.contains("\"DeviseId\":\"token-1001\"")
                && devices.contains("\"Version\":17"));
        assertTrue(server.cleartext().isEmpty());
        // the picture the backend serves for the member is shown, not the app's error picture
        android.widget.ImageView pic = home.findViewById(R.id.img_slide_menu_item_logo_pic);
        waitFor(() -> pic.getDrawable() != null);
        // getCreatedFromResId tells a drawable built from a resource apart from the one the
        // backend served.
        assertNotEquals(R.drawable.profile_pic, shadowOf(pic.getDrawable()).getCreatedFromResId());

        ListView menu = home.findViewById(R.id.lv_menu_items);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // texts() gathers a row's text, and trim() keeps padding out of the title.
            titles.add(TestSupport.texts(menu.getAdapter().getView(i, null, menu)).trim());
        }
        assertEquals(List.of("Home", "Profile", "Book Room", "Brouchers", "Media", "Products", "Refer", "My Referral List",
                "Reports", "Wallet", "Support", "Contact Us", "Logout"), titles);
        String[] opens = {"DashboardActivity", "ProfileFragment", "BookRoomFragment", "BrouchersTabFragment", "MediaFragment",
                "ReferralFragment", "ReferralFragment", "TeamFragment", "ReportsFragment", "WalletFragment", "SupportFragment",
                "ContactUsFragment"};
        // Clicked from the last position to the first. Position 5, Products, opens nothing, so the
        // ReferralFragment opened by position 6 stays shown, which is why opens[5] also reads
        // ReferralFragment. Going backwards is what makes this case checkable.
        for (int i = opens.length - 1; i >= 0; i--) {
            // "Products" has no case, so the screen opened before it stays
            menu.performItemClick(null, i, i);
            TestSupport.idle();
            // The menu title is the assertion message, so a failure names the entry.
            assertEquals(titles.get(i), opens[i], shown(home, R.id.frame_layout));
        }
    }

    @Test
    public void dashboardFillsBannersFiguresAndTurnsThePagers() {
        BaseActivity home = home().get();
        // With no menu choice made, the dashboard fills the frame.
        assertEquals("DashboardActivity", shown(home, R.id.frame_layout));
        ViewPager header = home.findViewById(R.id.viewPager_login_main);
        ViewPager footer = home.findViewById(R.id.viewPager_login_main_2);
        // The header pager is expected to hold two banners and the footer pager one.
        assertEquals(2, header.getAdapter().getCount());
        assertEquals(1, footer.getAdapter().getCount());
        // The bar shows the number of whole months since the member's start date.
        // ChronoUnit.MONTHS counts only complete months, so a month that is a few days short is
        // not counted.
        long months = ChronoUnit.MONTHS.between(LocalDate.parse("2023-01-05"), LocalDate.now());
        assertEquals(months, ((ProgressBar) home.findViewById(R.id.progressBar1)).getProgress());
        assertTrue(home.findViewById(R.id.ad_view) instanceof com.google.android.gms.ads.AdView);
        // The banner timer is expected to move the header pager to item 1, so waitFor polls until
        // it does.
        waitFor(() -> header.getCurrentItem() == 1);
    }

    @Test
    public void dashboardWithoutFiguresLeavesTheProgressAtZero() {
        TestSupport.signIn("9999", ""); // unknown to the server: an empty Result, so MonthCount is ""
        BaseActivity home = home().get();
        // The activity is expected to set up without error and leave the bar at 0.
        assertEquals(0, ((ProgressBar) home.findViewById(R.id.progressBar1)).getProgress());
    }

    @Test
    public void screensLeftBeforeTheirAnswersArriveIgnoreThemAndTheBannerTimersStop() throws Exception {
        // Threads alive before setup are recorded, so the banner timers can be picked out as new
        // threads named "Timer-", the default name of java.util.Timer threads.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        List<Thread> timers = new ArrayList<>();
        // the network is gone: the requests of the dashboard and Contact Us fail
        TestSupport.offline(() -> {
            // setup() runs while offline, so every request it starts fails.
            controller.setup();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && t.getName().startsWith("Timer-")) timers.add(t);
            }
            // the user taps Home, then Contact Us, and leaves Contact Us too before the answers are handled
            replace(controller.get(), new DashboardActivity());
            replace(controller.get(), new ContactUsFragment());
        });
        BaseActivity home = controller.get();
        // Exactly two new timer threads are expected to have started during setup.
        assertEquals(2, timers.size()); // the dashboard's banner timers
        // and so the receipt, and Support after sending a ticket
        replace(home, new ReceiptFragment());
        replace(home, new SupportFragment());
        ((TextView) home.findViewById(R.id.edt_support_message)).setText("Payout is late");
        // The ticket is sent and the screen is left at once, so its answer arrives after
        // SupportFragment is gone.
        home.findViewById(R.id.btn_support_submit).performClick();
        replace(home, new ContactUsFragment());
        TestSupport.idle();
        // Handling all of these late answers must not finish the shell.
        assertFalse(home.isFinishing());
        for (Thread t : timers) {
            // Leaving the dashboard is expected to stop its timers, so each timer thread must end
            // within two seconds.
            t.join(2000);
            assertFalse(t.getName(), t.isAlive());
        }
    }

    @Test
    public void notificationsListMarkReadAndDeleteSoTheBadgeHidesAtZero() {
        ActivityController<BaseActivity> controller = home();
        BaseActivity home = controller.get();
        // The badge starts at two unread notifications.
        assertEquals("2", text(home, R.id.img_home_toolbar_notification));

        // The toolbar's img_home_toolbar_cart view opens the notification list.
        home.findViewById(R.id.img_home_toolbar_cart).performClick();
        NotificationActivity list = TestSupport.next(home, NotificationActivity.class);
        TestSupport.idle();
        ListView rows = list.findViewById(R.id.list_notification);
        assertEquals(3, rows.getAdapter().getCount());
        // A row's text is expected to start with the title, followed by its time on the next line.
        assertTrue(TestSupport.texts(rows.getAdapter().getView(0, null, rows)).startsWith("New package offers\n2024-03-01 09:00"));
        // Opening the list is expected to mark every notification of member 1001 as read on the
        // server.
        assertEquals(0, server.unreadNotifications("1001"));

        View row = rows.getAdapter().getView(0, null, rows);
        // The delete icon on the row removes that notification on the server and reports it in an
        // alert.
        row.findViewById(R.id.img_profile_location_list_row_delete).performClick();
        TestSupport.idle();
        assertEquals("Notification deleted", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(server.collection("notifications").contains("New package offers"));
        // After a short delay the list is expected to start a fresh NotificationActivity, which
        // next() picks up.
        TestSupport.idleFor(100);
        TestSupport.next(list, NotificationActivity.class);
        TestSupport.idle();

        // Pausing and resuming the shell refreshes the badge. With nothing unread, it becomes
        // INVISIBLE rather than GONE.
        controller.pause().resume();
        TestSupport.idle();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_home_toolbar_notification).getVisibility());
    }

    @Test
    public void logoutClearsTheStoredMemberAndExits() {
        BaseActivity home = home().get();
        ListView menu = home.findViewById(R.id.lv_menu_items);
        // Position 12 is Logout, which is expected to exit the process with status 0.
        assertEquals(0, exitStatus(() -> menu.performItemClick(null, 12, 12)));
        // The member id and token are expected to be set to empty strings rather than removed, so
        // the null default is not returned.
        assertEquals("", prefs().getString("MemberID", null));
        assertEquals("", prefs().getString("TOKEN", null));
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensTheOldShellAndATokenIsSaved() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data map carries the text under the "message" key, and it is expected to appear as
        // the notification's big text.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("message", "Your payout is credited")));
        // getNotification(0) reads the notification posted with id 0.
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Your payout is credited", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The saved intent inside the content PendingIntent shows which activity a tap starts.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BaseActivityold.class.getName(), tap.getComponent().getClassName());

        BaseActivityold old = Robolectric.buildActivity(BaseActivityold.class, tap).setup().get();
        TestSupport.idle();
        // Started with the tap's intent, the old shell shows the dashboard in content_frame.
        assertEquals("DashboardActivity", shown(old, R.id.content_frame));
        assertTrue(server.cleartext().isEmpty());
        // one Back only warns: two seconds later the old shell still runs
        old.onBackPressed();
        // idleFor(2100) runs past the two-second window. No exit is recorded there, so the status
        // stays -1.
        assertEquals(-1, exitStatus(() -> TestSupport.idleFor(2100)));
        assertFalse(old.isFinishing());
        NavigationView nav = old.findViewById(R.id.nav_view);
        // Navigation items replace the fragment in content_frame, which the next asserts read.
        nav.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        TestSupport.idle();
        assertEquals("ProfileFragment", shown(old, R.id.content_frame));
        nav.getMenu().performIdentifierAction(R.id.nav_team, 0);
        TestSupport.idle();
        assertEquals("TeamFragment", shown(old, R.id.content_frame));

        FirebaseInstanceId.issueTokenForTest("token-new");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // After a token refresh, the new token is expected to be saved under DeviceID in the push
        // preferences.
        assertEquals("token-new", PrefsConstants.getPushSharedPreferences(ctx).getString("DeviceID", null));
    }

    @Test
    public void installReferrerPrefillsTheSponsorOnlyWhenNumeric() {
        InstallReceiver receiver = new InstallReceiver();
        // A numeric referrer is taken as the sponsor id, so registration fills the field and
        // disables it.
        receiver.onReceive(ctx, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "1002"));
        TextView sponsor = Robolectric.buildActivity(RegistrationActivity.class).setup().get().findViewById(R.id.edt_register_sponcerID);
        assertEquals("1002", sponsor.getText().toString());
        assertFalse(sponsor.isEnabled());

        // After a non-numeric referrer the field is empty and editable again, so the earlier
        // numeric value does not carry over.
        receiver.onReceive(ctx, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads"));
        sponsor = Robolectric.buildActivity(RegistrationActivity.class).setup().get().findViewById(R.id.edt_register_sponcerID);
        assertEquals("", sponsor.getText().toString());
        assertTrue(sponsor.isEnabled());
    }

    /** The status the action exits the process with, -1 when it does not exit. */
    private static int exitStatus(Runnable action) {
        // A one-element array lets the anonymous SecurityManager write the exit code back to this
        // method.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only exit attempts are intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // The code is recorded and the exit is refused by throwing, which unwinds out of
                // action.run() into the empty catch.
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is restored even when the action throws something else.
            System.setSecurityManager(before);
        }
        return status[0];
    }

    private ActivityController<BaseActivity> home() {
        // setup() takes the activity through create, start and resume. idle() then lets posted
        // work and backend answers run before the test looks.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        TestSupport.idle();
        return controller;
    }

    /** Shows the fragment in the home shell's frame as its drawer does, without handling what is posted. */
    private static void replace(BaseActivity home, Fragment fragment) {
        // commitNow applies the swap synchronously, and replace detaches whatever fragment was in
        // frame_layout.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commitNow();
    }

    private SharedPreferences prefs() {
        return PrefsConstants.getUserSharedPreferences(ctx);
    }

    private static String shown(FragmentActivity a, int frame) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(frame);
        // Fails the test when the frame holds no fragment. Otherwise the simple class name is
        // returned for comparison.
        assertNotNull(f);
        return f.getClass().getSimpleName();
    }
}
