/*
 * Drives the profile screens under Robolectric against an in-process backend replacement, with
 * member 1001 signed in before each test. Each test reaches a screen either through the home
 * shell's drawer (openMenu) or by starting the activity directly. It fills fields with the
 * TestSupport helpers and confirms with the MPIN dialog. It then checks both what the UI shows and
 * what the backend stored for the member. Saving tests also require that the backend logged no
 * cleartext traffic. PickedPhotos is registered as a content provider in one test so that gallery
 * picks return cursors that give no file path.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.alert;
import static com.example.home.welcome_joy.TestSupport.home;
import static com.example.home.welcome_joy.TestSupport.member;
import static com.example.home.welcome_joy.TestSupport.pressDialogPin;
import static com.example.home.welcome_joy.TestSupport.start;
import static com.example.home.welcome_joy.TestSupport.text;
import static com.example.home.welcome_joy.TestSupport.type;
import static com.example.home.welcome_joy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.ProfilePersonalBankDetailsActivity;
import com.example.home.welcome_joy.ui.activity.ProfilePersonalLocationDetailsActivity;
import com.example.home.welcome_joy.ui.activity.ProfilePersonalPersonalDetailsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import stub.backend.BackendServer;

/** Issue 7: profile overview, personal details, address, bank/KYC and contact us against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * A fresh backend per test from TestSupport.backend(); tests read stored members, the
     * cleartext log and, in the recharge tests, requests from it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // Tests that need a member with no stored bank details, account type or date of birth sign
        // in again as 1003 before opening their screen.
        TestSupport.signIn("1001", "");
    }

    @Test
    public void overviewShowsTheStoredProfileAndOpensTheDetailScreens() throws Exception {
        // Drawer position 1 is the profile overview; openMenu also idles the looper so the
        // overview has loaded.
        BaseActivity home = openMenu(1);
        TextView pack = home.findViewById(R.id.txt_dashboard_my_package_value);
        TextView days = home.findViewById(R.id.txt_dashboard_Remaining_Days_value);
        // both figures blink once a second
        waitFor(() -> pack.getText().toString().equals("Gold"));
        // The values are waited for rather than asserted once because they are rewritten on a
        // timer. The package must read exactly "Gold" and the remaining days must be all digits.
        waitFor(() -> days.getText().toString().matches("\\d+"));

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // intent started by the click just before it.
        home.findViewById(R.id.layout_profile_personal_bank).performClick();
        assertEquals(ProfilePersonalBankDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layout_profile_personal_location).performClick();
        assertEquals(ProfilePersonalLocationDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layout_profile_personal_person).performClick();
        // The personal row is followed into the started activity itself, and idle() runs pending
        // work so the stored profile is filled in before its texts are read.
        Activity personal = TestSupport.next(home, ProfilePersonalPersonalDetailsActivity.class);
        TestSupport.idle();
        // texts() yields the frame's texts each followed by a newline, so the expected string is
        // the four stored personal values in layout order.
        assertEquals("joy\n1985-04-12T00:00:00\njoy@mail.example\nMary\n", TestSupport.texts(personal.findViewById(R.id.frame_personal_details)));

        // once the user leaves the profile, its figures blink no more
        ((ListView) home.findViewById(R.id.lv_menu_items)).performItemClick(null, 0, 0);
        // The profile has been replaced by drawer item 0. The loop advances both wall-clock time
        // and the scheduler by 100 ms, 25 times. That covers 2.5 s, at least two once-a-second
        // blinks, and the package text must never change from what was captured.
        TestSupport.idle();
        String shown = pack.getText().toString();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            TestSupport.idleFor(100);
            assertEquals(shown, pack.getText().toString());
        }
    }

    @Test
    public void addressIsSavedAfterTheMpinAndShownAgain() throws Exception {
        // The location screen opens prefilled from the member's stored profile.
        ProfilePersonalLocationDetailsActivity screen = start(ProfilePersonalLocationDetailsActivity.class);
        assertEquals("12 Lake Road", text(screen, R.id.edt_profile_personal_location_address1));
        type(screen, R.id.edt_profile_personal_location_address1, "7 Hill Street");
        type(screen, R.id.edt_profile_personal_location_city, "Kollam");
        type(screen, R.id.edt_profile_personal_location_pincode, "691001");
        screen.findViewById(R.id.txt_profile_personal_location_update).performClick();
        // 1234 is member 1001's correct MPIN, as the successful save below shows.
        pressDialogPin("1234");

        // Finishing the screen is the success signal; the stored fields are then read straight
        // from the backend.
        assertTrue(screen.isFinishing());
        JSONObject joy = member(server, "1001");
        assertEquals("7 Hill Street", joy.getString("address1"));
        assertEquals("Kollam", joy.getString("city"));
        assertEquals("691001", joy.getString("pincode"));
        // A freshly started screen must show the new address, so it comes back from the backend
        // and not from the old screen's fields.
        assertEquals("7 Hill Street", text(start(ProfilePersonalLocationDetailsActivity.class), R.id.edt_profile_personal_location_address1));
        // The whole save, MPIN check included, must leave the backend's cleartext log empty.
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void aFailedAddressSaveOrAWrongMpinIsReportedNotShownAsSaved() throws Exception {
        ProfilePersonalLocationDetailsActivity screen = start(ProfilePersonalLocationDetailsActivity.class);
        type(screen, R.id.edt_profile_personal_location_address1, "7 Hill Street");
        screen.findViewById(R.id.txt_profile_personal_location_update).performClick();
        // A wrong MPIN raises the invalid-MPIN alert and keeps the screen open, so the same screen
        // is reused for the second attempt.
        pressDialogPin("9999");
        assertEquals(screen.getString(R.string.invalid_mpin), alert());

        // another member's mobile number: the server refuses the update
        ((TextView) screen.findViewById(R.id.edt_profile_personal_location_mobile_number)).setText("9876500002");
        // This time the MPIN is right but the server refuses. The screen must stay open with the
        // try-again alert, and the stored address must not change despite the edited field.
        screen.findViewById(R.id.txt_profile_personal_location_update).performClick();
        pressDialogPin("1234");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.please_try_again), alert());
        assertEquals("12 Lake Road", member(server, "1001").getString("address1"));
    }

    @Test
    public void bankDetailsAndPanImageAreSavedAfterTheMpinAndReadBack() throws Exception {
        // The bank screen opens prefilled with the stored bank name and IFSC code.
        ProfilePersonalBankDetailsActivity screen = start(ProfilePersonalBankDetailsActivity.class);
        assertEquals("State Bank", text(screen, R.id.edt_profile_personal_bank_bname));
        assertEquals("SBIN0000001", text(screen, R.id.edt_profile_personal_bank_ifsc_code));
        type(screen, R.id.edt_profile_personal_bank_bname, "Canara Bank");
        type(screen, R.id.edt_profile_personal_bank_branch_name, "Kollam");
        type(screen, R.id.edt_profile_personal_bank_account_number, "555666777");
        type(screen, R.id.edt_profile_personal_bank_ifsc_code, "CNRB0001234");
        type(screen, R.id.edt_profile_personal_bank_pancard_number, "PQRST6789K");

        // The upload button opens a choice dialog, and its camera entry must start an
        // ACTION_IMAGE_CAPTURE intent.
        screen.findViewById(R.id.btn_profile_personal_bank_upload_pancard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_upload_image_show_dialog_capture_from_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera gets a content uri to a file only this app can read
        assertEquals("content", photo.getScheme());
        // Without the write grant the camera app could not write to the app's content uri.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test plays the camera by writing a 64x40 JPEG to the handed-out uri through the
        // app's own resolver.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app must take the photo from the uri it passed in
        // EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        screen.findViewById(R.id.txt_profile_personal_bank_update).performClick();
        pressDialogPin("1234");

        assertTrue(screen.isFinishing());
        JSONObject joy = member(server, "1001");
        assertEquals("Canara Bank", joy.getString("bankname"));
        assertEquals("CNRB0001234", joy.getString("ifsc"));
        assertEquals("PQRST6789K", joy.getString("pan"));
        // The PAN photo is stored as a non-empty value alongside the typed fields.
        assertFalse(joy.getString("panphoto").isEmpty());
        ProfilePersonalBankDetailsActivity again = start(ProfilePersonalBankDetailsActivity.class);
        assertEquals("Canara Bank", text(again, R.id.edt_profile_personal_bank_bname));
        assertEquals("555666777", text(again, R.id.edt_profile_personal_bank_account_number));
        assertEquals("PQRST6789K", text(again, R.id.edt_profile_personal_bank_pancard_number));
        ImageView pan = again.findViewById(R.id.img_profile_show_bank_details_pancard);
        // The PAN image is loaded after the screen starts, so the test waits until a drawable is
        // set.
        waitFor(() -> pan.getDrawable() != null);
        // cut square from the saved 8x5 photo (the 64x40 shot shrunk 8 times), not from the 64x64 placeholder
        assertTrue(shadowOf(((BitmapDrawable) pan.getDrawable()).getBitmap()).getDescription().contains("width 5 and height 5"));
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void aFailedBankSaveIsReportedNotShownAsSavedAndAMemberWithoutAnAccountTypeSaves() throws Exception {
        TestSupport.signIn("1003", ""); // no bank details nor account type stored
        ProfilePersonalBankDetailsActivity screen = start(ProfilePersonalBankDetailsActivity.class);
        // blank bank fields: no MPIN is asked, the first blank field says it is required
        type(screen, R.id.edt_profile_personal_bank_ifsc_code, "SBIN0000002");
        screen.findViewById(R.id.txt_profile_personal_bank_update).performClick();
        // The latest alert dialog has no PIN pad, so the incomplete form was rejected before any
        // MPIN dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pin_lock_view));
        // Bank name is the first blank field and gets the required error even though IFSC was
        // typed.
        assertEquals(screen.getString(R.string.this_field_is_required),
                String.valueOf(((TextView) screen.findViewById(R.id.edt_profile_personal_bank_bname)).getError()));
        type(screen, R.id.edt_profile_personal_bank_bname, "Indian Bank");
        type(screen, R.id.edt_profile_personal_bank_branch_name, "Kollam");
        type(screen, R.id.edt_profile_personal_bank_account_number, "777888999");
        type(screen, R.id.edt_profile_personal_bank_account_holder_name, "Ravi Kumar");
        // a PAN photo picked where it has no file path: a cloud photo, a document (no path column)
        Robolectric.setupContentProvider(PickedPhotos.class, "photos.example");
        // The /cloud uri yields a path column holding null, and the /document uri has no path
        // column at all. Each is picked through the dialog and delivered as a gallery result; the
        // app must survive both and still reach the save below.
        for (String picked : new String[]{"content://photos.example/cloud/1", "content://photos.example/document/1"}) {
            screen.findViewById(R.id.btn_profile_personal_bank_upload_pancard).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_upload_image_show_dialog_choose_from_gallery).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        }

        // An IFSC of "BAD" makes the server refuse the save. The screen stays open with the
        // try-again alert, and optString returns "" because nothing was stored.
        type(screen, R.id.edt_profile_personal_bank_ifsc_code, "BAD");
        screen.findViewById(R.id.txt_profile_personal_bank_update).performClick();
        // 4321 is member 1003's MPIN, accepted by both attempts.
        pressDialogPin("4321");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.please_try_again), alert());
        assertEquals("", member(server, "1003").optString("ifsc"));

        type(screen, R.id.edt_profile_personal_bank_ifsc_code, "SBIN0000002");
        screen.findViewById(R.id.txt_profile_personal_bank_update).performClick();
        pressDialogPin("4321");
        assertTrue(screen.isFinishing());
        // The member had no account type stored, yet the successful save leaves "Savings" as
        // acctype next to the new IFSC.
        assertEquals("SBIN0000002 Savings", member(server, "1003").getString("ifsc") + " " + member(server, "1003").getString("acctype"));
    }

    @Test
    public void contactUsShowsTheContactTextAndSharesItAlsoWithoutADateOfBirth() throws Exception {
        // Drawer position 11 opens the contact-us screen, whose text comes from the backend's
        // stored contactus value.
        BaseActivity home = openMenu(11);
        assertEquals("Write to support@members-portal.example", text(home, R.id.txt_conatct_us));
        home.findViewById(R.id.btn_contact_share).performClick();
        // The share is started wrapped in a chooser, so the inner send intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Write to support@members-portal.example", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Contact Us", share.getStringExtra(Intent.EXTRA_SUBJECT));

        TestSupport.signIn("1003", ""); // no date of birth stored
        // The new text contains a literal % sign, which must pass unchanged into both the view and
        // the share text.
        server.store().data().put("contactus", "Write to support@members-portal.example, 100% answered");
        // openMenu builds a new home shell, so the changed text is fetched again for member 1003.
        home = openMenu(11);
        assertEquals("Write to support@members-portal.example, 100% answered", text(home, R.id.txt_conatct_us));
        home.findViewById(R.id.btn_contact_share).performClick();
        assertEquals("Write to support@members-portal.example, 100% answered",
                ((Intent) shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A photo provider that knows no file path: a cloud photo's is null, a document has no such column. */
    public static class PickedPhotos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path under /cloud gets a MediaStore DATA column; any other path gets only
            // _display_name, so a lookup of DATA finds no column.
            MatrixCursor c = new MatrixCursor(new String[]{uri.getPath().startsWith("/cloud") ? MediaStore.Images.Media.DATA : "_display_name"});
            // The single row holds null, so even the cloud case yields no usable file path.
            c.addRow(new Object[]{null});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/jpeg so the pick is treated as a picture.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are never used by the tests: insert returns null, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The home shell with the drawer item at this position opened. */
    private BaseActivity openMenu(int position) {
        // home() supplies the shell; the click passes the position as both position and id, and
        // idle() lets the chosen screen load before returning.
        BaseActivity home = home();
        ((ListView) home.findViewById(R.id.lv_menu_items)).performItemClick(null, position, position);
        TestSupport.idle();
        return home;
    }
}
