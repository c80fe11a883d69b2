package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.drawer;
import static com.example.home.welcome_joy.TestSupport.open;
import static com.example.home.welcome_joy.TestSupport.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.ui.activity.AdvtDetailsActivity;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.BrouchersImageViewZoomActivity;
import com.example.home.welcome_joy.ui.activity.VideoActivity;
import com.example.home.welcome_joy.ui.fragment.CouponsFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/** Issue 11: media videos, brochures and coupons against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.signIn("1001", "");
    }

    @Test
    public void channelVideoOpensItsDetailsWhichCueAndShareTheVideo() {
        BaseActivity home = drawer("Media");
        ListView list = home.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TestSupport.texts(row).contains("Travel rewards"));

        row.findViewById(R.id.youtube_list).performClick();
        VideoActivity video = TestSupport.next(home, VideoActivity.class);
        TestSupport.idle();
        assertEquals("vid00000002", ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getVideoId());

        list.performItemClick(null, 1, 1);
        AdvtDetailsActivity details = TestSupport.next(home, AdvtDetailsActivity.class);
        TestSupport.idle();
        assertEquals("vid00000001", ((YouTubePlayerView) details.findViewById(R.id.youtube_view)).getVideoId());
        details.findViewById(R.id.txt_advt_details_toolbar_next).performClick();
        assertEquals("http://www.youtube.com/watch?v=vid00000001", shared(details).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void managementVideoSharesTheTappedRowAndRecordsTheView() {
        BaseActivity home = drawer("Media");
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.idle();
        ListView list = home.findViewById(R.id.list_management_video);
        View first = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.img_video_link).performClick();
        assertEquals("https://media.example/videos/plan.mp4", shared(home).getStringExtra(Intent.EXTRA_TEXT));

        first.findViewById(R.id.youtube_video2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestSupport.idle();
        assertTrue(server.collection("members").contains("\"viewed\":1"));
    }

    @Test
    public void brochureTabsOpenAndTheBrochureZooms() {
        BaseActivity home = drawer("Brouchers");
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        home.findViewById(R.id.broucher_share_image_main).performClick();
        Intent zoom = shadowOf(home).getNextStartedActivity();
        assertEquals(BrouchersImageViewZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://members-portal.example/images/share1.jpg", zoom.getSerializableExtra("IMAGEURL"));
        Robolectric.buildActivity(BrouchersImageViewZoomActivity.class, zoom).setup();
    }

    @Test
    public void couponsListShowsTheQrCodeAndThePageShareSendsTheCode() {
        BaseActivity home = open(new CouponsFragment());
        ListView list = home.findViewById(R.id.list_coupon_codes);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TestSupport.texts(row).contains("WJ-GOA-01\nGoa\n2024-01-01 TO 2024-12-31\n1|2"));
        row.findViewById(R.id.couponscode_share).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("Your Coupon Code WJ-GOA-01", ((TextView) qr.findViewById(R.id.qr_code_textview)).getText().toString());

        home.findViewById(R.id.btn_refer_share).performClick();
        assertEquals("your Coupon Code is WJ-GOA-01", shared(home).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyCouponListShowsNoRowsAndDoesNotCrash() {
        TestSupport.signIn("1002", "");
        BaseActivity home = open(new CouponsFragment());
        assertEquals(0, ((ListView) home.findViewById(R.id.list_coupon_codes)).getAdapter().getCount());
        assertTrue(server.requests().toString().contains("/api/Wallet/GetCoupons?memberid=1002"));
    }
}
