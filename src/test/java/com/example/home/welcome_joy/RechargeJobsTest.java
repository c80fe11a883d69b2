/*
 * Exercises the recharge tabs of BaseActivityold's menu against the backend replacement, with
 * member 1001 signed in and a wallet of 5000.00, the balance left after a refused recharge. A
 * typical test picks a tab, types the number and amount, presses the recharge button and enters
 * the MPIN. assertPaid then checks the alert, the wallet balance, the provider and recharge
 * records, the request path and the cleartext log. Refusal tests check field errors and that the
 * provider collection stays "[]". The last test leaves the screen while the wallet request is
 * pending to show that late answers cause no further wallet posts.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.alert;
import static com.example.home.welcome_joy.TestSupport.click;
import static com.example.home.welcome_joy.TestSupport.oldMenu;
import static com.example.home.welcome_joy.TestSupport.pickDate;
import static com.example.home.welcome_joy.TestSupport.pressDialogPin;
import static com.example.home.welcome_joy.TestSupport.pressPin;
import static com.example.home.welcome_joy.TestSupport.text;
import static com.example.home.welcome_joy.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.BaseActivityold;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stub.backend.BackendServer;

/** Recharge jobs (issue 9): the recharge tabs of BaseActivityold's menu against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    private BackendServer server;
    /**
     * Reassigned by leaveBeforeTheWalletAnswers, so tab() and the helpers always act on the latest
     * opened activity.
     */
    private BaseActivityold activity;

    @Before
    public void openRecharge() {
        server = TestSupport.backend();
        TestSupport.signIn("1001", "");
        // Opens BaseActivityold with the recharge navigation item selected; tab 0 is mobile
        // recharge.
        activity = oldMenu(R.id.nav_recharge);
    }

    @Test
    public void mobileRechargeLooksUpOperatorChargesWalletAndRecharges() {
        // Typing the full number triggers the operator and circle lookup, so both are shown before
        // any button is pressed.
        type(activity, R.id.edt_recharge_mobile_mobile_number, "9876500001");
        assertEquals("AIRTEL", text(activity, R.id.tv_recharge_mobile_operater));
        assertEquals("Rajasthan", text(activity, R.id.tv_recharge_mobile_circle));
        type(activity, R.id.edt_recharge_mobile_amount, "100");
        click(activity, R.id.btn_recharge_mobile_recharge);
        pin("1234");
        // The wallet goes from 5000.00 to 4900.00 after the 100 recharge. The provider record must
        // carry operator code AT and the typed number, sent to recharge.php.
        assertPaid("4900.00", "\"operator\":\"AT\"", "\"service\":\"9876500001\"", "recharge.php");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mobileRechargeRefusesEmptyFieldAmountAboveBalanceAndWrongMpin() {
        // The dialog count is captured so the empty-field click can be shown to open no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(activity, R.id.btn_recharge_mobile_recharge);
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.edt_recharge_mobile_mobile_number)).getError());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        type(activity, R.id.edt_recharge_mobile_mobile_number, "9876500001");
        // 6000 exceeds the 5000.00 balance, so the low-balance alert comes before any MPIN is
        // asked.
        type(activity, R.id.edt_recharge_mobile_amount, "6000");
        click(activity, R.id.btn_recharge_mobile_recharge);
        assertEquals("your wallet balace is low", alert());

        type(activity, R.id.edt_recharge_mobile_amount, "100");
        click(activity, R.id.btn_recharge_mobile_recharge);
        pressDialogPin("9999");
        // A wrong MPIN leaves the balance untouched and sends nothing to the provider.
        assertEquals("Invalid MPIN", alert());
        assertEquals("5000.00", server.balance("1001"));
        assertEquals("[]", server.collection("providerTrans"));
    }

    @Test
    public void dthRechargeFindsOperatorAndRecharges() throws Exception {
        // Tab 1 is DTH; its operator lookup runs from the subscriber id.
        tab(1);
        type(activity, R.id.edt_recharge_dth_subscriber_id, "3012345678");
        assertEquals("AIRTEL DTH", text(activity, R.id.tv_recharge_dth_operator_id));
        type(activity, R.id.edt_recharge_dth_amount, "200");
        click(activity, R.id.btn_recharge_dth_recharge);
        pin("1234");
        // The 200 DTH recharge leaves 4800.00. After success the app starts BaseActivity, checked
        // next.
        assertPaid("4800.00", "\"operator\":\"AD\"", "\"service\":\"3012345678\"", "recharge.php");
        assertEquals(BaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a second recharge is its own order
        click(activity, R.id.btn_recharge_dth_recharge);
        pin("1234");
        assertEquals("4600.00", server.balance("1001"));
        JSONArray orders = new JSONArray(server.collection("providerTrans"));
        assertEquals(2, orders.length());
        assertFalse(orders.getJSONObject(0).getString("orderid").isEmpty());
        assertNotEquals(orders.getJSONObject(0).getString("orderid"), orders.getJSONObject(1).getString("orderid"));
    }

    @Test
    public void dataCardRechargeWithChosenOperator() {
        tab(2);
        type(activity, R.id.edt_recharge_datacard_subscribeid, "9447000001");
        ((Spinner) activity.findViewById(R.id.spinner_recharge_datacard_operator)).setSelection(1);
        type(activity, R.id.edt_recharge_datacard_amount, "150");
        click(activity, R.id.btn_recharge_datacard_recharge);
        pin("1234");
        assertPaid("4850.00", "\"operator\":\"ATD\"", "\"service\":\"9447000001\"", "recharge.php");
    }

    @Test
    public void postpaidBillPaidThroughCbill() {
        tab(3);
        type(activity, R.id.edt_recharge_postpaid_subscribeid, "9876500001");
        ((Spinner) activity.findViewById(R.id.spinner_recharge_postpaid_operator)).setSelection(1);
        type(activity, R.id.edt_recharge_postpaid_amount, "300");
        click(activity, R.id.btn_recharge_postpaid_recharge);
        pin("1234");
        // Postpaid is a bill: it goes to cbill.php with kind "bill", and 300 leaves 4700.00.
        assertPaid("4700.00", "\"operator\":\"APOS\"", "\"kind\":\"bill\"", "cbill.php");
    }

    @Test
    public void historyListsTheMembersRechargesBetweenDatesColumnByColumn() {
        tab(4);
        // Each date field opens a picker that pickDate answers; the history is then fetched for
        // the chosen range.
        click(activity, R.id.edt_recharge_between_dates_from_date);
        pickDate(LocalDate.of(2024, 1, 1));
        click(activity, R.id.edt_recharge_between_dates_to_date);
        pickDate(LocalDate.of(2024, 12, 31));
        ListView list = activity.findViewById(R.id.list_recharge_transaction);
        // Exactly one recharge of the member falls in the range, and each row column is checked
        // against it.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("JOLO1000", ((TextView) row.findViewById(R.id.tr_id)).getText().toString());
        assertEquals("2024-02-18T10:00:00", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("9876500001", ((TextView) row.findViewById(R.id.edt_recharge_msisdn)).getText().toString());
        assertEquals("AT", ((TextView) row.findViewById(R.id.edt_recharge_operator)).getText().toString());
        assertEquals("SUCCESS", ((TextView) row.findViewById(R.id.recharge_transction_successfull)).getText().toString());
        // The query must carry the member id, an empty msisdn, and the dates with month and day
        // not zero-padded.
        assertTrue(server.requests().toString().contains("memberid=1001&msisdn=&fromdate=2024-1-1&todate=2024-12-31"));
        assertTrue(server.cleartext().isEmpty());
    }

    /** The user sees the success alert; the wallet is charged, the provider and the wallet record the recharge. */
    private void assertPaid(String balance, String operator, String detail, String providerPath) {
        // Every successful recharge ends in this alert text.
        assertEquals("Recharge Successfull", alert());
        assertEquals(balance, server.balance("1001"));
        String provider = server.collection("providerTrans");
        // The collection is passed as the message so a failure shows what the provider recorded.
        assertTrue(provider, provider.contains(operator) && provider.contains(detail));
        assertTrue(server.collection("recharges").contains("\"status\":\"SUCCESS\""));
        assertTrue(server.requests().toString().contains(providerPath));
        // requests() is rendered as one string, so this requires that no request carried a line
        // break.
        assertFalse(server.requests().toString().contains("\n"));
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void rechargeRefusesANumberWithoutItsOperator() {
        tab(1); // DTH: the operator lookup starts at the ninth digit, so none ran for this number
        type(activity, R.id.edt_recharge_dth_subscriber_id, "30123");
        type(activity, R.id.edt_recharge_dth_amount, "200");
        click(activity, R.id.btn_recharge_dth_recharge);
        // Five digits is below the ninth digit where the lookup starts. No operator is known, so
        // the field gets an error instead of an MPIN dialog.
        assertEquals("Invalid Dth Number", ((EditText) activity.findViewById(R.id.edt_recharge_dth_subscriber_id)).getError());

        tab(2); // data card, operator left on "--Select--"
        type(activity, R.id.edt_recharge_datacard_subscribeid, "9447000001");
        type(activity, R.id.edt_recharge_datacard_amount, "150");
        click(activity, R.id.btn_recharge_datacard_recharge);
        assertEquals("Please select the operator", ((EditText) activity.findViewById(R.id.edt_recharge_datacard_subscribeid)).getError());

        tab(3); // postpaid, operator left on "--Select--"
        type(activity, R.id.edt_recharge_postpaid_subscribeid, "9876500001");
        type(activity, R.id.edt_recharge_postpaid_amount, "300");
        click(activity, R.id.btn_recharge_postpaid_recharge);
        assertEquals("Please select the operator", ((EditText) activity.findViewById(R.id.edt_recharge_postpaid_subscribeid)).getError());
        // None of the three refused recharges reached the provider.
        assertEquals("[]", server.collection("providerTrans"));
    }

    @Test
    public void answersArrivingAfterTheUserLeftTheRechargeScreenAreDropped() {
        // Each call opens a fresh recharge screen and pays 10 on one tab; 0 for the spinner means
        // the tab has no operator to choose.
        leaveBeforeTheWalletAnswers(0, R.id.edt_recharge_mobile_mobile_number, "9876500001", 0, R.id.edt_recharge_mobile_amount, R.id.btn_recharge_mobile_recharge);
        leaveBeforeTheWalletAnswers(1, R.id.edt_recharge_dth_subscriber_id, "3012345678", 0, R.id.edt_recharge_dth_amount, R.id.btn_recharge_dth_recharge);
        leaveBeforeTheWalletAnswers(2, R.id.edt_recharge_datacard_subscribeid, "9447000001", R.id.spinner_recharge_datacard_operator, R.id.edt_recharge_datacard_amount, R.id.btn_recharge_datacard_recharge);
        leaveBeforeTheWalletAnswers(3, R.id.edt_recharge_postpaid_subscribeid, "9876500001", R.id.spinner_recharge_postpaid_operator, R.id.edt_recharge_postpaid_amount, R.id.btn_recharge_postpaid_recharge);
        // Exactly one wallet post per tab, so the answers handled after leaving caused no further
        // posts.
        assertEquals(4, walletPosts());
    }

    /**
     * Recharges on this tab; once the wallet's PostRechargeTran is sent and before its answer is handled, the user
     * leaves the recharge screen for another menu item.
     */
    private void leaveBeforeTheWalletAnswers(int tab, int number, String value, int spinner, int amount, int button) {
        activity = oldMenu(R.id.nav_recharge);
        tab(tab);
        type(activity, number, value);
        if (spinner != 0) {
            ((Spinner) activity.findViewById(spinner)).setSelection(1);
        }
        type(activity, amount, "10");
        click(activity, button);
        // The fourth digit is clicked directly instead of through pressDialogPin, so the main
        // looper is not run afterwards and no answer is handled yet.
        View pad = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pin_lock_view);
        pressPin(pad, "123");
        ((ViewGroup) ((ViewGroup) pad).getChildAt(1)).getChildAt(0).performClick(); // the 4 key, answers not yet handled
        int sent = walletPosts();
        // Main-looper tasks run one at a time, at most 50, until the wallet post count rises; the
        // loop stops right after the request is sent.
        for (int i = 0; i < 50 && walletPosts() == sent; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Exactly one wallet post must have gone out for this recharge.
        assertEquals(sent + 1, walletPosts());
        // Replacing content_frame with an empty fragment through commitNow simulates leaving for
        // another menu item; idle() then delivers the pending answers.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new android.support.v4.app.Fragment()).commitNow();
        TestSupport.idle();
    }

    /**
     * Counts the logged requests that mention PostRechargeTran, the wallet's recharge post.
     */
    private int walletPosts() {
        int n = 0;
        for (String request : server.requests()) {
            n += request.contains("PostRechargeTran") ? 1 : 0;
        }
        return n;
    }

    /** Enters the PIN in the MPIN dialog, which closes once the PIN is complete. */
    private void pin(String digits) {
        // The dialog is captured before the PIN is pressed so its closing can be checked
        // afterwards.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        pressDialogPin(digits);
        assertFalse(dialog.isShowing());
    }

    /**
     * Selects the tab and idles so the tab's views exist before findViewById looks them up.
     */
    private void tab(int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        TestSupport.idle();
    }
}
