/*
 * Robolectric tests that drive the splash, sign-up, login, mPIN and forgot-password activities
 * through their real views against a BackendServer. Each test checks both the next screen and what
 * the server recorded. setUp gives every test a fresh server, so seeded members such as 1001, 1002
 * and 1003 start in the same state each time. Helpers at the end type into fields, click, press
 * dialog buttons and read the OTP the server was asked to send, so each test reads as the member's
 * steps in order.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.click;
import static com.example.home.welcome_joy.TestSupport.pickDate;
import static com.example.home.welcome_joy.TestSupport.prefs;
import static com.example.home.welcome_joy.TestSupport.pressPin;
import static com.example.home.welcome_joy.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.CheckMpinActivity;
import com.example.home.welcome_joy.ui.activity.CreateMpinActivity;
import com.example.home.welcome_joy.ui.activity.ForgotPasswordActivity;
import com.example.home.welcome_joy.ui.activity.LoginActivity;
import com.example.home.welcome_joy.ui.activity.RegistrationActivity;
import com.example.home.welcome_joy.ui.activity.SplashActivity;
import com.example.home.welcome_joy.ui.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stub.backend.BackendServer;

/** Start and account jobs (issue 5) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Replaced in setUp before every test, so changes to the store made by one test do not carry
     * into the next.
     */
    private BackendServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * With no stored member, the splash screen sends a version request, opens the WebViewActivity
     * policy page and finishes. Accepting the policy then opens RegistrationActivity.
     */
    @Test
    public void splashWithNoMemberReachesPrivacyPolicyAndAcceptOpensSignUp() {
        SplashActivity splash = startSplash();
        // requests() holds request lines such as "GET /path?query", so a prefix match checks both
        // the endpoint and the version sent.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/Testversion?version=16")));
        WebViewActivity policy = TestSupport.next(splash, WebViewActivity.class);
        assertTrue(splash.isFinishing());
        click(policy, R.id.txt_webview_accept);
        TestSupport.next(policy, RegistrationActivity.class);
    }

    /**
     * A stored member 1001 sends the splash screen to CheckMpinActivity. After the server's
     * appVersion is raised to 17, a new splash screen instead fires a VIEW intent whose data ends
     * with the app's package id.
     */
    @Test
    public void splashWithStoredMemberOpensMpinUnlockAndOutdatedVersionOpensStore() throws Exception {
        TestSupport.signIn("1001", "");
        TestSupport.next(startSplash(), CheckMpinActivity.class);

        server.store().data().put("appVersion", 17);
        SplashActivity splash = startSplash();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.example.home.welcome_joy"));
        // On the store path the splash screen stays open, unlike on the policy path.
        assertFalse(splash.isFinishing());
    }

    /**
     * A referral id saved in preferences fills the sponsor field and locks it. After a verified
     * mobile and the correct OTP, the new member 1008 is stored under sponsor 1002 with the chosen
     * password.
     */
    @Test
    public void signUpWithReferralSponsorVerifiedMobileAndOtpAddsMemberUnderSponsor() throws Exception {
        PrefsConstants.getReceiverReferralIDSharedPreferences(ctx).edit().putString("ReceiverReferralID", "1002").commit();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        TextView sponsor = reg.findViewById(R.id.edt_register_sponcerID);
        assertEquals("1002", sponsor.getText().toString());
        assertFalse(sponsor.isEnabled());
        fillSignUp(reg, "9876500099", "new@123");
        // The mobile number must be verified before submit opens the OTP dialog.
        click(reg, R.id.txt_verify_mobile_number);
        assertTrue(dialogText().contains(s(R.string.mobile_number_verified)));
        click(reg, R.id.txt_register_submit);
        // The OTP dialog shows the number with the +91 prefix.
        assertTrue(dialogText().contains("+91 9876500099"));
        ((TextView) dialog().findViewById(R.id.edt_signup_otp)).setText(lastOtp("9876500099"));
        // The OTP entered is the one the server recorded for this number, read by lastOtp.
        dialog().findViewById(R.id.txt_signup_otp_submit).performClick();
        // Runs pending main-looper work so the registration response is handled before the next
        // assertion.
        TestSupport.idle();

        // The new id 1008 follows from the members seeded by TestSupport.backend().
        assertTrue(dialogText().contains("Registered successfully. Your member id is 1008"));
        TestSupport.next(reg, LoginActivity.class);
        assertEquals("1002", server.store().member("9876500099").optString("sponsor"));
        assertEquals("new@123", server.password("1008"));
        assertTrue(server.cleartext().isEmpty());
    }

    /**
     * Uses one activity to walk through each refusal in turn: empty fields, an invalid number, a
     * taken number, a number changed after verification, a password mismatch and a wrong OTP.
     * Finally, the correct OTP registers the member without a sponsor.
     */
    @Test
    public void signUpRefusesEmptyFieldsInvalidOrTakenMobileChangedMobileWrongOtpAndPasswordMismatchThenJoinsWithoutSponsor() throws Exception {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(reg, R.id.txt_register_submit);
        // Only the name field's error is checked, as the first required field.
        assertEquals(s(R.string.this_field_is_required), error(reg, R.id.edt_register_name));

        // The two-digit number "12" is refused at verify with the mobile_number_exist message, and
        // submit then asks for verification.
        fillSignUp(reg, "12", "a@1");
        click(reg, R.id.txt_verify_mobile_number);
        assertTrue(dialogText().contains(s(R.string.mobile_number_exist)));
        click(reg, R.id.txt_register_submit);
        assertTrue(dialogText().contains(s(R.string.please_verify_register)));

        type(reg, R.id.edt_register_mobile_number, "9876500001");
        click(reg, R.id.txt_verify_mobile_number);
        assertTrue(dialogText().contains(s(R.string.mobile_number_exist)));
        click(reg, R.id.txt_register_submit);
        assertTrue(dialogText().contains(s(R.string.please_verify_register)));

        // 9876500098 is verified, then the field is changed to 9876500097 without verifying it.
        // Submit still refuses, so verification holds only for the number that was verified.
        type(reg, R.id.edt_register_mobile_number, "9876500098");
        click(reg, R.id.txt_verify_mobile_number);
        type(reg, R.id.edt_register_mobile_number, "9876500097");
        click(reg, R.id.txt_register_submit);
        assertTrue(dialogText().contains(s(R.string.please_verify_register)));

        // 9876500098 verified, then a taken number refused on Verify: that number is not left verified
        type(reg, R.id.edt_register_mobile_number, "9876500001");
        click(reg, R.id.txt_verify_mobile_number);
        assertTrue(dialogText().contains(s(R.string.mobile_number_exist)));
        click(reg, R.id.txt_register_submit);
        assertTrue(dialogText().contains(s(R.string.please_verify_register)));
        type(reg, R.id.edt_register_mobile_number, "9876500097");

        // A mismatching confirmation puts the enter_valid_password error on the password field,
        // not on the confirm field.
        type(reg, R.id.edt_register_con_password, "other");
        click(reg, R.id.txt_register_submit);
        assertEquals(s(R.string.enter_valid_password), error(reg, R.id.edt_register_password));

        // With matching passwords, 9876500097 is verified so submit can open the OTP dialog.
        type(reg, R.id.edt_register_con_password, "a@1");
        click(reg, R.id.txt_verify_mobile_number);
        click(reg, R.id.txt_register_submit);
        Dialog otp = dialog();
        ((TextView) otp.findViewById(R.id.edt_signup_otp)).setText("0000".equals(lastOtp("9876500097")) ? "1111" : "0000");
        // The OTP typed is chosen so it cannot equal the one sent: "1111" if the sent OTP is
        // "0000", otherwise "0000".
        otp.findViewById(R.id.txt_signup_otp_submit).performClick();
        TestSupport.idle();
        assertTrue(dialogText().contains(s(R.string.invalid_otp)));
        // A refused OTP leaves no member stored for this number.
        assertNull(server.store().member("9876500097"));

        // no referrer and the sponsor field left empty: the top member sponsors, placed in the first free slot
        ((TextView) otp.findViewById(R.id.edt_signup_otp)).setText(lastOtp("9876500097"));
        // The same OTP dialog stays open and is reused for the correct code.
        otp.findViewById(R.id.txt_signup_otp_submit).performClick();
        TestSupport.idle();
        JSONObject joined = server.store().member("9876500097");
        // With the sponsor field empty and no referrer, the expected sponsor 1001, parent 1004 and
        // side L come from the seeded tree.
        assertEquals("1001 1004 L", joined.getString("sponsor") + " " + joined.getString("parent") + " " + joined.getString("side"));
    }

    /**
     * A successful login stores the member id, a 32-character token and profile fields in
     * preferences, then opens BaseActivity.
     */
    @Test
    public void loginStoresMemberAndTokenLoadsProfileAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_password, "joy@123");
        loginWith(login, "joy", "joy@123");
        // ShadowLog holds every log call made so far, including those made while typing, so the
        // password must appear in none of them.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("joy@123"))); // typing and sending log no password
        TestSupport.next(login, BaseActivity.class);
        assertTrue(server.cleartext().isEmpty());
        assertEquals("1001", prefs("MemberID"));
        assertEquals(32, prefs("TOKEN").length());
        assertEquals("Joy Thomas", prefs("MemberName"));
        assertEquals("Kochi", prefs("City"));
    }

    /**
     * Empty fields and a wrong password both keep the member on the login screen. Member 1002, who
     * has no mPIN, is sent to CreateMpinActivity.
     */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordAndSendsMemberWithoutMpinToCreateMpin() {
        LoginActivity login = login("", "");
        assertEquals(s(R.string.this_field_is_required), error(login, R.id.edt_login_username));

        login = login("joy", "wrong");
        assertTrue(dialogText().contains(s(R.string.invalid_username_and_password)));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The member id and mobile travel as intent extras. The username is stored, but MemberID
        // stays "" because the member is not signed in until an mPIN exists.
        login = login("asha", "asha@123");
        Intent create = shadowOf(login).getNextStartedActivity();
        assertEquals(CreateMpinActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("1002", create.getStringExtra("memberid"));
        assertEquals("9876500002", create.getStringExtra("mobile"));
        assertEquals("asha", TestSupport.prefs("USERNAME"));
        assertEquals("", TestSupport.prefs("MemberID"));
    }

    /**
     * With member 1003's mPIN cleared, login leads to the add-mobile dialogs. A wrong OTP leaves
     * the stored mobile empty, and a retry with the sent OTP saves it.
     */
    @Test
    public void memberWithoutMobileAddsItWithOtpAndNextLoginCarriesIt() throws Exception {
        server.store().member("1003").put("mpin", "");
        LoginActivity login = login("ravi", "ravi@123");
        addMobile("9876500033", "12");
        assertTrue(dialogText().contains(s(R.string.invalid_otp)));
        assertEquals("", server.mobile("1003"));

        // Logging in again brings the add-mobile dialogs back for the second attempt.
        loginWith(login, "ravi", "ravi@123");
        addMobile("9876500033", null);
        assertTrue(dialogText().contains(s(R.string.successfully_registerd)));
        assertEquals("9876500033", server.mobile("1003"));

        // After the mobile is saved, login opens again, and the next login passes the new number
        // as the "mobile" extra.
        LoginActivity again = TestSupport.next(login, LoginActivity.class);
        loginWith(again, "ravi", "ravi@123");
        assertEquals("9876500033", shadowOf(again).getNextStartedActivity().getStringExtra("mobile"));
    }

    /**
     * Entering matching mPIN digits plus the sent OTP stores the mPIN on the server and signs
     * member 1002 in.
     */
    @Test
    public void createMpinWithOtpStoresItAndOpensHome() throws Exception {
        CreateMpinActivity create = TestSupport.next(login("asha", "asha@123"), CreateMpinActivity.class);
        fillMpin(create, "5678", "5678");
        click(create, R.id.btn_create_mpin);
        ((TextView) dialog().findViewById(R.id.edt_custome_otp_dialogbox_otp)).setText(lastOtp("9876500002"));
        // Presses the dialog's positive button to send the OTP and waits for the response.
        positive();
        TestSupport.next(create, BaseActivity.class);
        assertEquals("5678", server.mpin("1002"));
        assertTrue(server.cleartext().isEmpty());
        assertEquals("1002", prefs("MemberID"));
        assertEquals("Asha Nair", prefs("MemberName"));
    }

    /**
     * A missing digit gets a required-field error and mismatched digits get a toast. With a token
     * the server never issued, even the correct OTP leaves the mPIN unset and opens nothing.
     */
    @Test
    public void createMpinRefusesMissingOrMismatchedDigitsAndARefusedChange() throws Exception {
        CreateMpinActivity create = TestSupport.next(login("asha", "asha@123"), CreateMpinActivity.class);
        fillMpin(create, "5678", "5678");
        // Typing "" clears only the second mPIN digit.
        type(create, R.id.edt_mpin_second_number, "");
        click(create, R.id.btn_create_mpin);
        assertEquals(s(R.string.this_field_is_required), error(create, R.id.edt_mpin_second_number));
        fillMpin(create, "5678", "5679");
        click(create, R.id.btn_create_mpin);
        assertEquals("mpin and confirm mpin should be equal", ShadowToast.getTextOfLatestToast());

        // a token the server did not hand out: ChangeMPIN answers FALSE and nobody is logged in
        Intent stale = new Intent(ctx, CreateMpinActivity.class).putExtra("memberid", "1002")
                .putExtra("mobile", "9876500002").putExtra("token", "stale");
        // The activity is built straight from an intent carrying the stale token, bypassing login.
        create = Robolectric.buildActivity(CreateMpinActivity.class, stale).setup().get();
        fillMpin(create, "5678", "5678");
        click(create, R.id.btn_create_mpin);
        ((TextView) dialog().findViewById(R.id.edt_custome_otp_dialogbox_otp)).setText(lastOtp("9876500002"));
        positive();
        assertTrue(dialogText().contains(s(R.string.please_try_again)));
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals("", server.mpin("1002"));
    }

    /**
     * Member 1001 is refused with 9999 and let in with 1234. Forgot mPIN then clears the stored
     * mPIN and returns to login.
     */
    @Test
    public void unlockWithMpinRefusesWrongOneAndForgotMpinResetsIt() {
        TestSupport.signIn("1001", "");
        CheckMpinActivity check = Robolectric.buildActivity(CheckMpinActivity.class).setup().get();
        // pressPin enters the digits on the pin_lock_view, one at a time.
        pressPin(check.findViewById(R.id.pin_lock_view), "9999");
        assertTrue(dialogText().contains(s(R.string.invalid_mpin)));
        assertNull(shadowOf(check).getNextStartedActivity());
        pressPin(check.findViewById(R.id.pin_lock_view), "1234");
        TestSupport.next(check, BaseActivity.class);

        check = Robolectric.buildActivity(CheckMpinActivity.class).setup().get();
        click(check, R.id.txt_check_mpin_forgot_mpin);
        assertEquals("", server.mpin("1001"));
        TestSupport.next(check, LoginActivity.class);
    }

    /**
     * A five-digit number gets a field error and an unknown number gets the wrongg dialog. A known
     * number resets the password, so the old password no longer matches.
     */
    @Test
    public void forgotPasswordResetsByMobileAndRefusesUnknownOrBadNumber() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.edt_login_forgot_mobile, "12345");
        click(forgot, R.id.btn_login_forgot_submit);
        assertEquals(s(R.string.please_enter_valid_phone_number), error(forgot, R.id.edt_login_forgot_mobile));

        type(forgot, R.id.edt_login_forgot_mobile, "9876500055");
        click(forgot, R.id.btn_login_forgot_submit);
        assertTrue(dialogText().contains(s(R.string.wrongg)));

        type(forgot, R.id.edt_login_forgot_mobile, "9876500001");
        click(forgot, R.id.btn_login_forgot_submit);
        assertTrue(dialogText().contains(s(R.string.reset_forgot_password_alert)));
        assertFalse("joy@123".equals(server.password("1001")));
        assertTrue(server.cleartext().isEmpty());
    }

    // --- helpers ---

    private SplashActivity startSplash() {
        // idleFor advances the clock 2000 ms so a delayed splash step can run, and idle then runs
        // whatever that step posted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleFor(2000);
        TestSupport.idle();
        return splash;
    }

    /**
     * Fills every sign-up field and picks a date of birth. The date label has no zero padding:
     * June 20 shows as "1995-6-20".
     */
    private void fillSignUp(RegistrationActivity reg, String mobile, String password) {
        type(reg, R.id.edt_register_name, "Nila Joseph");
        type(reg, R.id.edt_register_mobile_number, mobile);
        type(reg, R.id.edt_register_city, "Kochi");
        type(reg, R.id.edt_register_password, password);
        type(reg, R.id.edt_register_con_password, password);
        click(reg, R.id.txt_profile_personal_dob);
        pickDate(LocalDate.of(1995, 6, 20));
        assertEquals("1995-6-20", ((TextView) reg.findViewById(R.id.txt_profile_personal_dob)).getText().toString());
    }

    private LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginWith(login, user, password);
        return login;
    }

    private static void loginWith(LoginActivity login, String user, String password) {
        type(login, R.id.edt_login_username, user);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login_submit);
    }

    /** Types the number into the update dialog, then the OTP (null: the one sent) into the verification dialog. */
    private void addMobile(String mobile, String otp) throws Exception {
        ((TextView) dialog().findViewById(R.id.edt_custome_otp_dialogbox_otp)).setText(mobile);
        // The first positive press submits the number; the second submits the OTP.
        positive();
        ((TextView) dialog().findViewById(R.id.edt_custome_otp_dialogbox_otp)).setText(otp == null ? lastOtp(mobile) : otp);
        positive();
    }

    /**
     * Joins both codes into eight characters and types character i into field i. For example,
     * "5678" and "5679" put "9" into the fourth confirm field, and a space becomes "" after trim,
     * leaving that field empty.
     */
    private static void fillMpin(Activity a, String mpin, String confirm) {
        int[] ids = {R.id.edt_mpin_first_number, R.id.edt_mpin_second_number, R.id.edt_mpin_third_number,
                R.id.edt_mpin_fourth_number, R.id.confirm_edt_mpin_first_number, R.id.confirm_edt_mpin_second_number,
                R.id.confirm_edt_mpin_third_number, R.id.confirm_edt_mpin_fourth_number};
        String digits = mpin + confirm;
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], digits.substring(i, i + 1).trim());
        }
    }

    /** The OTP the server was asked to send to the number (what the member reads in the SMS). */
    private String lastOtp(String mobile) throws Exception {
        // The otps collection is a JSON array text. Scanning from the end returns the newest OTP
        // for the number, so a resend wins over older codes.
        JSONArray otps = new JSONArray(server.collection("otps"));
        for (int i = otps.length() - 1; i >= 0; i--) {
            if (otps.getJSONObject(i).getString("MOBILENO").equals(mobile)) {
                return otps.getJSONObject(i).getString("OTP");
            }
        }
        // Fails the test when the server never recorded an OTP for the number.
        throw new AssertionError("no OTP sent to " + mobile);
    }

    /**
     * Returns null when the field shows no error.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private static Dialog dialog() {
        // The most recent dialog shown anywhere, which is the one the last action opened.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        // Collects the text of every view in the dialog's window, so contains() matches the title
        // and message alike.
        return TestSupport.texts(dialog().getWindow().getDecorView());
    }

    private static void positive() {
        Dialog d = dialog();
        // The app shows both framework and support AlertDialogs, so the positive button is fetched
        // from whichever type is shown.
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        b.performClick();
        // Idles so the response to the button press is handled before the test goes on.
        TestSupport.idle();
    }

    private String s(int id) {
        return ctx.getString(id);
    }
}
