/*
 * Runs the referral, support, terms, WhatsApp and registration screens in Robolectric against the
 * BackendServer, checking shown text, share intents, alerts and what the server stored. Before
 * each test, signIn takes a fresh backend, signs member 1001 in and writes a username and member
 * name to user preferences, which the referral test reads back. The activity field holds the
 * screen a test is driving, and the private helpers act on it. Registration tests call fill,
 * editedOrRefusedNumberIsNotVerified and registerWithOtp in that order: register needs a verified
 * mobile, and the OTP is then read from the server's otps collection.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.alert;
import static com.example.home.welcome_joy.TestSupport.click;
import static com.example.home.welcome_joy.TestSupport.drawer;
import static com.example.home.welcome_joy.TestSupport.member;
import static com.example.home.welcome_joy.TestSupport.oldMenu;
import static com.example.home.welcome_joy.TestSupport.shared;
import static com.example.home.welcome_joy.TestSupport.text;
import static com.example.home.welcome_joy.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.CreateMpinActivity;
import com.example.home.welcome_joy.ui.activity.LoginActivity;
import com.example.home.welcome_joy.ui.activity.RegisterActivity;
import com.example.home.welcome_joy.ui.fragment.TermsConditionsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Referral, registration, support, terms and WhatsApp jobs (issue 12) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MemberServicesJobsTest {

    private BackendServer server;
    /**
     * The screen the current test drives; the helpers use it, so each test assigns it before
     * calling them.
     */
    private Activity activity;

    @Before
    public void signIn() {
        server = TestSupport.backend();
        TestSupport.signIn("1001", "");
        // commit writes at once, so the values are in place before any screen opens; Refer shows
        // USERNAME as the referral id and MemberName in the subject.
        PrefsConstants.getUserSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("USERNAME", "joy").putString("MemberName", "Joy").commit();
    }

    @Test
    public void referShowsReferralIdAndSharesInviteLink() {
        activity = drawer("Refer");
        assertEquals("joy", text(activity, R.id.edt_refer_referral_id));
        click(activity, R.id.btn_refer_share);
        Intent share = shared(activity);
        // The invite link ends with the referral id taken from the USERNAME preference.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("referral.html?spid=joy"));
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("from Joy."));
    }

    @Test
    public void supportRefusesEmptyMessageAndStoresTicket() throws Exception {
        activity = drawer("Support");
        click(activity, R.id.btn_support_submit);
        assertEquals("Please try again", alert());
        // An empty message stores nothing, so the collection stays an empty JSON array.
        assertEquals("[]", server.collection("supportTickets"));

        type(activity, R.id.edt_support_message, "Room not booked & paid");
        click(activity, R.id.btn_support_submit);
        assertEquals("Updated successfully", alert());
        // The message is form-encoded: spaces become + and the ampersand becomes %26, so it is not
        // taken as a parameter separator.
        assertTrue(server.requests().toString().contains("memberid=1001&message=Room+not+booked+%26+paid"));
        JSONObject ticket = new JSONArray(server.collection("supportTickets")).getJSONObject(0);
        assertEquals("1001", ticket.getString("memberid"));
        assertEquals("Room not booked & paid", ticket.getString("message"));
    }

    @Test
    public void termsShowTheirPageAndShareTheRules() {
        // The terms fragment is hosted in a bare BaseActivity rather than opened from the drawer.
        FragmentActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity = base;
        base.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new TermsConditionsFragment()).commit();
        TestSupport.idle();
        WebView page = base.findViewById(R.id.webview);
        assertEquals("file:///android_asset/welcomejoy_privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        click(activity, R.id.btn_contact_share);
        assertTrue(shared(activity).getStringExtra(Intent.EXTRA_TEXT).contains("Membership is neither refundable nor transferable"));
    }

    @Test
    public void whatsappHandsTheMessageToWhatsapp() {
        activity = oldMenu(R.id.nav_whatsapp_chat);
        assertTrue(text(activity, R.id.txt_whatsapp_helpline).startsWith("Helpline: "));
        type(activity, R.id.edt_whatsapp_message, "Need help");
        click(activity, R.id.btn_whatsapp_send);
        // No package named com.whatsapp is installed yet, so send shows a toast and starts
        // nothing.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the package is installed, the same send builds an intent aimed at that package and
        // carrying the typed message.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        click(activity, R.id.btn_whatsapp_send);
        Intent send = shared(activity);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Need help", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void registerAddsMemberUnderYouOnChosenSideAndTheMemberLogsIn() throws Exception {
        activity = oldMenu(R.id.nav_register);
        type(activity, R.id.edt_register_mobile_number, "9876500002");
        click(activity, R.id.txt_verify_mobile_number);
        // 9876500002 already belongs to a member, so Verify refuses it.
        assertEquals("Mobile number already exists", alert());

        // Sponsor and placement are both 1001, so the new member sits directly under the sponsor.
        fill("1001", "1001", "9876500077");
        editedOrRefusedNumberIsNotVerified("9876500077");
        String id = registerWithOtp("9876500077");
        JSONObject member = member(server, id);
        assertEquals("1001", member.getString("sponsor"));
        // L comes from the Left radio button that fill picks.
        assertEquals("L", member.getString("side"));
        assertEquals("Female", member.getString("gender"));
        assertEquals(BaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.cleartext().isEmpty());
        click(activity, R.id.tv_register_login_link);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh login with the new id and the password set in fill must lead to MPIN creation.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity = login;
        type(activity, R.id.edt_login_username, id);
        type(activity, R.id.edt_password, "nila@123");
        click(activity, R.id.btn_login_submit);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CreateMpinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerActivityFillsSponsorAndSendsPlacementAndChosenSide() throws Exception {
        // The extras sponcerID and placemnetID, spelled as the screen reads them, prefill the
        // sponsor and placement fields.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("sponcerID", "1001").putExtra("placemnetID", "1003");
        activity = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        TestSupport.idle();
        assertEquals("1001", text(activity, R.id.edt_register_sponcerID));
        assertEquals("1003", text(activity, R.id.edt_register_placement_id));

        // A null sponsor leaves the fields the intent filled untouched.
        fill(null, null, "9876500066");
        editedOrRefusedNumberIsNotVerified("9876500066");
        String id = registerWithOtp("9876500066");
        JSONObject member = member(server, id);
        assertEquals("1001", member.getString("sponsor"));
        // The registration request carries the placement id under the key palacementid.
        assertTrue(server.requests().toString().contains("\"palacementid\":\"1003\""));
        // With placement 1003 and side Left, the server places the member under 1006 further down
        // 1003's left leg, not directly under 1003.
        assertEquals("1006 L", member.getString("parent") + " " + member.getString("side")); // down the left leg of 1003
        assertEquals("Female", member.getString("gender"));
        assertEquals(BaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.cleartext().isEmpty());
        click(activity, R.id.tv_register_login_link);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After the mobile was verified, neither an edited number (the OTP must reach the number that is registered) nor a
     * taken number refused on Verify counts as verified; the mobile is then typed and verified again.
     */
    private void editedOrRefusedNumberIsNotVerified(String mobile) {
        // A number other than the one just verified; submit must refuse it, since the OTP would go
        // to a number that was never verified.
        type(activity, R.id.edt_register_mobile_number, "9876500088");
        click(activity, R.id.txt_register_submit);
        assertEquals("Please verify the mobile number before registering", alert());

        // A taken number refused on Verify also leaves the form unverified, even though a number
        // was verified before.
        type(activity, R.id.edt_register_mobile_number, "9876500002");
        click(activity, R.id.txt_verify_mobile_number);
        assertEquals("Mobile number already exists", alert());
        click(activity, R.id.txt_register_submit);
        assertEquals("Please verify the mobile number before registering", alert());
        // Ends with the given mobile typed and verified again, so registerWithOtp can submit.
        type(activity, R.id.edt_register_mobile_number, mobile);
        click(activity, R.id.txt_verify_mobile_number);
    }

    /** Fills the registration form (sponsor and placement when given), verifies the mobile, picks today as birth date and Left. */
    private void fill(String sponsor, String placement, String mobile) {
        // A null sponsor skips both the sponsor and placement fields.
        if (sponsor != null) {
            type(activity, R.id.edt_register_sponcerID, sponsor);
            type(activity, R.id.edt_register_placement_id, placement);
        }
        type(activity, R.id.edt_register_name, "Nila");
        type(activity, R.id.edt_register_mobile_number, mobile);
        click(activity, R.id.txt_verify_mobile_number);
        // The date picker opens on its default date, and its positive button accepts it.
        click(activity, R.id.txt_profile_personal_dob);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) activity.findViewById(R.id.spinner_register_gender_type)).setSelection(1);
        // Lets the spinner's selection reach the form before the rest is typed; position 1 gives
        // the Female the tests assert.
        TestSupport.idle();
        type(activity, R.id.edt_register_professional, "Teacher");
        type(activity, R.id.edt_register_city, "Kochi");
        type(activity, R.id.edt_register_pincode, "682001");
        type(activity, R.id.edt_register_password, "nila@123");
        type(activity, R.id.edt_register_con_password, "nila@123");
        RadioGroup side = activity.findViewById(R.id.RadioGroup01);
        // Finds the Left button by its text rather than its position in the group.
        for (int i = 0; i < side.getChildCount(); i++) {
            if ("Left".contentEquals(((RadioButton) side.getChildAt(i)).getText())) {
                side.getChildAt(i).performClick();
            }
        }
    }

    /** Taps Register, types the OTP the server received for the mobile, submits; returns the new member id. */
    private String registerWithOtp(String mobile) throws Exception {
        click(activity, R.id.txt_register_submit);
        // The newest OTP stored is the one this submit sent; its MOBILENO must match the
        // registered mobile.
        JSONArray otps = new JSONArray(server.collection("otps"));
        JSONObject otp = otps.getJSONObject(otps.length() - 1);
        assertEquals(mobile, otp.getString("MOBILENO"));
        // Dialog widgets are looked up through its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("+91 " + mobile, ((TextView) dialog.findViewById(R.id.txt_signup_otp_mobile)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_signup_otp)).setText(otp.getString("OTP"));
        dialog.findViewById(R.id.txt_signup_otp_submit).performClick();
        TestSupport.idle();
        String message = alert();
        assertTrue(message, message.startsWith("Registered successfully"));
        // The member id is the alert's last space-separated word: a message ending in " 1007"
        // gives "1007".
        return message.substring(message.lastIndexOf(' ') + 1);
    }
}
