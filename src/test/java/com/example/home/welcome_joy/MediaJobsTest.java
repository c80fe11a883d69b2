/*
 * Drives the media, brochure and coupon screens through Robolectric against the BackendServer,
 * checking what each tap starts, shares or sends to the server. Each test starts from setUp, which
 * takes a fresh backend and signs member 1001 in. Several tests edit the server's stored data
 * before opening a screen, so the screen loads the altered answers. The private helpers tap a view
 * through its window, find a view inside a brochure tab's child fragment, and check that a share
 * carried a media-store picture. The nested content provider is registered as the media store in
 * the one case where writing the picture must fail.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.drawer;
import static com.example.home.welcome_joy.TestSupport.open;
import static com.example.home.welcome_joy.TestSupport.shared;
import static com.example.home.welcome_joy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.home.welcome_joy.adapter.BrouchersListAdapter;
import com.example.home.welcome_joy.models.CouponsCodeListModel;

import com.example.home.welcome_joy.ui.activity.AdvtDetailsActivity;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.BrouchersImageViewZoomActivity;
import com.example.home.welcome_joy.ui.activity.VideoActivity;
import com.example.home.welcome_joy.ui.fragment.AffiliateProgramFragment;
import com.example.home.welcome_joy.ui.fragment.AffiliatesFragment;
import com.example.home.welcome_joy.ui.fragment.BankersFragment;
import com.example.home.welcome_joy.ui.fragment.CouponsFragment;
import com.example.home.welcome_joy.ui.fragment.LegalFragment;
import com.example.home.welcome_joy.ui.fragment.MediaManagementFragment;
import com.example.home.welcome_joy.ui.fragment.ReceiptFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.backend.BackendServer;

/** Issue 11: media videos, brochures and coupons against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Assigned in setUp for each test; tests change its stored data before a screen loads, and
     * read its request log and collections afterwards.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // Member 1001 for every test; the empty-coupon test signs in 1002 over this.
        TestSupport.signIn("1001", "");
    }

    @Test
    public void channelVideoOpensItsDetailsWhichCueAndShareTheVideo() throws Exception {
        // Blanks the thumbnail of the first stored video, which the list shows at position 1, so
        // exactly one row has no picture to load.
        server.store().data().getJSONArray("youtube").getJSONObject(0).put("thumb", "");
        BaseActivity home = drawer("Media");
        ListView list = home.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // a row recycled for the other video, which has no thumbnail, shows and plays that video
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertTrue(TestSupport.texts(recycled).contains("Business plan"));
        recycled.findViewById(R.id.youtube_list).performClick();
        assertEquals("vid00000001", TestSupport.next(home, VideoActivity.class).getIntent().getStringExtra("videoId"));

        // taps on a row the list laid out: its thumbnail plays the video, its text opens the details
        View row = list.getChildAt(0);
        // Sent through the window rather than performClick, so the row's own touch handling
        // decides which child gets the tap.
        tap(row.findViewById(R.id.youtube_list));
        VideoActivity video = TestSupport.next(home, VideoActivity.class);
        TestSupport.idle();
        assertEquals("vid00000002", ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getVideoId());

        tap(row.findViewById(R.id.txt_advt_list_row_text));
        AdvtDetailsActivity details = TestSupport.next(home, AdvtDetailsActivity.class);
        TestSupport.idle();
        assertEquals("vid00000002", ((YouTubePlayerView) details.findViewById(R.id.youtube_view)).getVideoId());
        details.findViewById(R.id.img_advt_details_video_play).performClick();
        // The play image's click must start the details screen's VideoView, separate from the
        // YouTube player above it.
        assertTrue(((VideoView) details.findViewById(R.id.videoview_advt_details_video)).isPlaying());
        // The toolbar's next button shares a watch link built from the same video id the details
        // screen cued.
        details.findViewById(R.id.txt_advt_details_toolbar_next).performClick();
        assertEquals("http://www.youtube.com/watch?v=vid00000002", shared(details).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void managementVideoSharesTheTappedRowAndRecordsTheView() {
        BaseActivity home = drawer("Media");
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.idle();
        ListView list = home.findViewById(R.id.list_management_video);
        // Both rows are built before idling, so their status requests are pending together; each
        // answer must land on its own row, not on the last view built.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        TestSupport.idle();
        // each row's view-status answer lands on that row
        assertEquals("No video viewed yet", ((TextView) first.findViewById(R.id.txt_media_youtube_status)).getText().toString());
        assertEquals("No video viewed yet", ((TextView) second.findViewById(R.id.txt_media_youtube_status)).getText().toString());
        first.findViewById(R.id.img_video_link).performClick();
        assertEquals("https://media.example/videos/plan.mp4", shared(home).getStringExtra(Intent.EXTRA_TEXT));

        // one tap (down, move, up) records one view and leaves the touch to the VideoView's controller
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Returning false means the listener consumed none of the three events, so the
            // VideoView's controller still receives them.
            assertFalse(first.findViewById(R.id.youtube_video2).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0)));
        }
        TestSupport.idle();
        // Down, move and up together must give exactly one view request; a count of 3 would mean
        // each event recorded a view.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("GetUpdateVideoViewStatus")).count());
        assertTrue(server.collection("members").contains("\"viewed\":1"));
    }

    @Test
    public void brochureTabsZoomTheBrochureAndShareTheirPictures() {
        BaseActivity home = drawer("Brouchers");
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Five tabs, and the shares table below lists them in this same order.
        assertEquals(5, tabs.getTabCount());
        ImageView brochure = onPage(home, AffiliatesFragment.class, R.id.broucher_share_image_main);
        ImageView affiliate = onPage(home, AffiliateProgramFragment.class, R.id.broucher_share_image);
        // the pictures the backend serves are loaded before they are shared
        waitFor(() -> brochure.getDrawable() != null && affiliate.getDrawable() != null);
        brochure.performClick();
        Intent zoom = shadowOf(home).getNextStartedActivity();
        assertEquals(BrouchersImageViewZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://members-portal.example/images/share1.jpg", zoom.getSerializableExtra("IMAGEURL"));
        // Starts the zoom screen from the captured intent, so a missing or malformed IMAGEURL
        // extra would fail here.
        Robolectric.buildActivity(BrouchersImageViewZoomActivity.class, zoom).setup();

        // Row i pairs tab i's fragment type with its share view; the order must follow the tabs,
        // since tab i is selected before row i's view is looked up.
        Object[][] shares = {{AffiliatesFragment.class, R.id.broucher_share}, {AffiliateProgramFragment.class, R.id.broucher_share},
                {LegalFragment.class, R.id.txt_refer_illustration_referra5}, {BankersFragment.class, R.id.btn_refer_share},
                {ReceiptFragment.class, R.id.btn_refer_share}};
        for (int i = 0; i < shares.length; i++) {
            tabs.getTabAt(i).select();
            TestSupport.idle();
            onPage(home, (Class<?>) shares[i][0], (Integer) shares[i][1]).performClick();
            sharesAPicture(home);
        }

        // each row of a brochure list loads its own brochure
        ArrayList<CouponsCodeListModel> brochures = new ArrayList<>();
        for (String n : new String[] {"1", "2"}) {
            CouponsCodeListModel b = new CouponsCodeListModel();
            b.setURL("https://members-portal.example/images/brochure" + n + ".jpg");
            b.setShareImage("https://members-portal.example/images/share" + n + ".jpg");
            brochures.add(b);
        }
        BrouchersListAdapter rows = new BrouchersListAdapter(home, brochures);
        // Row 0's view is recycled for row 1; the wait below passes only if row 1 requests its own
        // brochure2 picture instead of reusing row 0's.
        rows.getView(1, rows.getView(0, null, null), null);
        waitFor(() -> server.requests().toString().contains("/images/brochure2.jpg"));

        // the media store takes the receipt's entry but can't write the picture: nothing is shared, nothing crashes
        Robolectric.setupContentProvider(UnwritableMediaStore.class, "media");
        // Drains the starts queued by earlier tabs, so the null check below sees only what the
        // receipt share starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the tabs started before (a permission request)
        }
        onPage(home, ReceiptFragment.class, R.id.btn_refer_share).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A media store whose entries take no picture data (openFile is the default: no files). */
    public static class UnwritableMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No rows for any query.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Hands back the given uri with 1 appended, so the caller gets a row uri whose file
            // can't be opened.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports one row deleted for any delete.
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void brochureSharesBeforeAPictureAndScreensLeftEarlyDoNotCrash() throws Exception {
        // screens left before their answers arrive: the brochures, and the channel's failed search
        server.store().data().put("youtube", new JSONArray().put("not a video"));
        FragmentManager fm = TestSupport.home().getSupportFragmentManager();
        for (Fragment f : new Fragment[] {new AffiliatesFragment(), new MediaManagementFragment()}) {
            // Each fragment is committed and removed at once, so its requests answer after it has
            // no view; the idle then delivers those answers. The test passes by not throwing.
            fm.beginTransaction().replace(R.id.frame_layout, f).commitNow();
            fm.beginTransaction().remove(f).commitNow();
            TestSupport.idle();
        }

        // no brochure served, so no picture: the brochure's share and picture tap, and the
        // affiliate share before its picture has come
        server.store().data().put("brochures", new JSONArray());
        BaseActivity home = drawer("Brouchers");
        onPage(home, AffiliateProgramFragment.class, R.id.broucher_share).performClick();
        onPage(home, AffiliatesFragment.class, R.id.broucher_share).performClick();
        onPage(home, AffiliatesFragment.class, R.id.broucher_share_image_main).performClick();
        TestSupport.idle();
    }

    @Test
    public void couponsListShowsTheQrCodeAndThePageShareSendsTheCode() throws Exception {
        JSONArray coupons = server.store().data().getJSONArray("coupons");
        // Copies the first coupon with a blank code and appends it as a second coupon, used at the
        // end for the case with no QR picture.
        coupons.put(new JSONObject(coupons.getJSONObject(0).toString()).put("COUPONCODE", ""));
        BaseActivity home = open(new CouponsFragment());
        ListView list = home.findViewById(R.id.list_coupon_codes);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TestSupport.texts(row).contains("WJ-GOA-01\nGoa\n2024-01-01 TO 2024-12-31\n1|2"));
        row.findViewById(R.id.couponscode_share).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("Your Coupon Code WJ-GOA-01", ((TextView) qr.findViewById(R.id.qr_code_textview)).getText().toString());
        // Submitting the QR dialog shares the QR picture through the media store.
        qr.findViewById(R.id.txt_qr_code_dialog_submit).performClick();
        sharesAPicture(home);

        // The page's own share sends the first coupon's code as text, not as a picture.
        home.findViewById(R.id.btn_refer_share).performClick();
        assertEquals("your Coupon Code is WJ-GOA-01", shared(home).getStringExtra(Intent.EXTRA_TEXT));

        // a code that makes no QR picture (blank) is not shared, and the app stays up
        shadowOf(home).clearNextStartedActivities();
        // Row 0's view is recycled for the blank-code coupon; its dialog's submit must start
        // nothing.
        list.getAdapter().getView(1, row, list).findViewById(R.id.couponscode_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_qr_code_dialog_submit).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anEmptyCouponListShowsNoRowsAndDoesNotCrash() {
        TestSupport.signIn("1002", "");
        BaseActivity home = open(new CouponsFragment());
        // Member 1002 gets no coupons from the store, so the adapter reports zero rows; the
        // request log shows the list was asked for that member id.
        assertEquals(0, ((ListView) home.findViewById(R.id.list_coupon_codes)).getAdapter().getCount());
        assertTrue(server.requests().toString().contains("/api/Wallet/GetCoupons?memberid=1002"));
    }

    /** A finger's tap on the middle of the view: a touch down and up sent through its window, then what that posts. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at (10, 20) sized 100 by 40 gives (60, 40).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Sent to the root view, so normal dispatch routes both events by position to whichever
        // view lies there.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idleFor(500);
    }

    /** The view with this id on the Brouchers tab shown by a fragment of this type. */
    private static <T extends View> T onPage(BaseActivity home, Class<?> page, int id) {
        // Brochure tabs are child fragments of the fragment in frame_layout. Only fragments
        // already added are searched, so a tab not yet created ends in the AssertionError.
        for (Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The activity's last share sent a picture stored in the media store. */
    private static void sharesAPicture(BaseActivity home) {
        Uri picture = shared(home).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(picture), String.valueOf(picture).startsWith("content://media/"));
    }
}
