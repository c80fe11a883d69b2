/*
 * Drives the wallet screens end to end under Robolectric against the in-process BackendServer. It
 * checks both what the screens show and what the server recorded: balances, collections and the
 * request log. Each test signs a member in and opens a wallet tab through walletTab, or builds an
 * activity directly. It then types and clicks through TestSupport, answers the MPIN dialog and
 * reads the resulting alert. The main looper is idled after each step, so queued requests and
 * their replies are handled before the assertions run. The server from setUp is shared by the
 * helpers requests and pressAndLeave, and its request counts cover everything the test has sent so
 * far.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.alert;
import static com.example.home.welcome_joy.TestSupport.click;
import static com.example.home.welcome_joy.TestSupport.drawer;
import static com.example.home.welcome_joy.TestSupport.pickDate;
import static com.example.home.welcome_joy.TestSupport.pressDialogPin;
import static com.example.home.welcome_joy.TestSupport.text;
import static com.example.home.welcome_joy.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.LedgerViewMoreActivity;
import com.example.home.welcome_joy.ui.activity.WalletBalanceActivity;
import com.example.home.welcome_joy.ui.activity.WalletTopUpActivity;
import com.example.home.welcome_joy.ui.fragment.WalletPurchasePackageFragment;
import com.example.home.welcome_joy.ui.fragment.WalletTopUpFragment;
import com.example.home.welcome_joy.ui.fragment.WalletTransactionFragment;
import com.worldline.in.ipg.PaymentStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stub.backend.BackendServer;

/** Wallet jobs (issue 8) driven through the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * A fresh backend for each test; its request log, balances and collections are what the
     * assertions inspect.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    /** Signs the member in as login does and opens the drawer's "Wallet" on the given tab. */
    private BaseActivity walletTab(String memberId, String username, int tab) {
        // The username is written into the user preferences before drawer is called, so it is
        // already in place when any wallet screen is created.
        TestSupport.signIn(memberId, "");
        PrefsConstants.getUserSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("USERNAME", username).commit();
        BaseActivity home = drawer("Wallet");
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Idling lets the newly selected tab and its neighbouring pages load their data before the
        // caller inspects views.
        TestSupport.idle();
        return home;
    }

    /** The transfer and withdraw tabs both check KYC on open; presses Ok on each KYC alert. */
    private static void okKycAlerts() {
        // Every shown dialog is scanned, not only the latest. The ViewPager also creates the pages
        // beside the selected one (one on each side by default), so opening tab 2 or 3 brings up
        // both the transfer and the withdraw page, and each can raise its own KYC alert.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs are matched by their exact message, so any other alert stays untouched.
            if (d instanceof AlertDialog && "Please submit your KYC details".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Idling runs the Ok handlers before callers check which views are visible.
        TestSupport.idle();
    }

    /** The user leaves the wallet for another screen: the shown fragment and its tabs are detached. */
    private static void leave(BaseActivity home) {
        // commitNow swaps in an empty Fragment synchronously, so the wallet fragment is detached
        // at once and any reply still queued on the looper reaches a fragment that is no longer
        // attached.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new Fragment()).commitNow();
    }

    private int requests(String path) {
        // Counts log entries that contain path as a substring, across every request since setUp,
        // so a path that is part of a longer path matches both.
        int n = 0;
        for (String r : server.requests()) if (r.contains(path)) n++;
        return n;
    }

    @Test
    public void walletTabsOpenEachScreen() {
        // Tab 0 is shown first, so its submit view is checked before the loop.
        BaseActivity home = walletTab("1001", "joy", 0);
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals("Recharge", pager.getAdapter().getPageTitle(0));
        assertTrue(home.findViewById(R.id.txt_wallet_topup_sree_coin_submit) != null);
        int[] views = {R.id.list_wallet_topupstatus_incentives, R.id.txt_wallet_transfer_submit,
                R.id.txt_wallet_withdraw_submit, R.id.list_wallet_transaction};
        // Tabs 1 to 4 map to views[i - 1], and each view must exist once its tab is selected and
        // idled.
        for (int i = 1; i <= 4; i++) {
            pager.setCurrentItem(i);
            TestSupport.idle();
            assertTrue("tab " + i, home.findViewById(views[i - 1]) != null);
        }
    }

    @Test
    public void transferMovesTheAmountToTheLookedUpMember() {
        BaseActivity home = walletTab("1001", "joy", 2);
        // Member 1001 starts with 5000.00, the figure the later balance checks subtract from.
        assertEquals("5000.00", ((TextView) home.findViewById(R.id.wallet_transfer_current_balance)).getText().toString());
        type(home, R.id.edt_wallet_transfer_userId, "asha");
        type(home, R.id.edt_wallet_transfer_amount, "700");
        click(home, R.id.txt_wallet_transfer_submit);
        // The confirmation dialog shows the name looked up from the typed username before any MPIN
        // is asked for.
        assertTrue(TestSupport.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("Transferring To : Asha"));
        pressDialogPin("1234");
        assertEquals("Transferred Successfully", alert());
        // The request carries the receiver's member id 1002, not the typed username, so the lookup
        // result is what gets sent.
        assertTrue(server.requests().toString().contains("\"RMEMBERID\":\"1002\""));
        // 5000.00 - 700 = 4300.00 for the sender; the receiver rises by the same 700 to 1900.00.
        assertEquals("4300.00", server.balance("1001"));
        assertEquals("1900.00", server.balance("1002"));
        // After a successful transfer the app starts BaseActivity again.
        assertEquals(BaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        String trans = server.collection("walletTrans");
        // Both legs are written to walletTrans, one entry for each member.
        assertTrue(trans.contains("Transfer to 1002") && trans.contains("Transfer from 1001"));
    }

    @Test
    public void transferRefusesUnknownUserWrongMpinAmountAboveBalanceAndMissingKyc() {
        BaseActivity home = walletTab("1001", "joy", 2);
        // An unknown username is refused at the lookup, before any MPIN dialog appears.
        type(home, R.id.edt_wallet_transfer_userId, "nobody");
        type(home, R.id.edt_wallet_transfer_amount, "100");
        click(home, R.id.txt_wallet_transfer_submit);
        assertEquals("User Not Registerd With US", alert());

        // The amount 100 stays in its field; only the receiver changes, to the member whose
        // balance is later read as 1003.
        type(home, R.id.edt_wallet_transfer_userId, "ravi");
        click(home, R.id.txt_wallet_transfer_submit);
        pressDialogPin("9999");
        assertEquals("Invalid MPIN", alert());
        // A wrong MPIN stops the flow inside the app, so no transfer request has reached the
        // server.
        assertEquals(0, requests("/api/Wallet/WalletTransfer"));

        // 6000 is above the 5000.00 balance, yet the request is still sent (the count becomes 1).
        // The server refuses it, and both balances stay as they were.
        type(home, R.id.edt_wallet_transfer_amount, "6000");
        click(home, R.id.txt_wallet_transfer_submit);
        pressDialogPin("1234");
        assertEquals(1, requests("/api/Wallet/WalletTransfer"));
        assertEquals("5000.00", server.balance("1001"));
        assertEquals("300.00", server.balance("1003"));

        // Member 1002 has no complete KYC, so opening the transfer tab shows the KYC alert. After
        // Ok is pressed, the submit button is hidden.
        BaseActivity asha = walletTab("1002", "asha", 2);
        assertEquals("Please submit your KYC details", alert());
        okKycAlerts();
        assertEquals(View.GONE, asha.findViewById(R.id.txt_wallet_transfer_submit).getVisibility());
    }

    @Test
    public void withdrawLowersTheBalanceAndRefusesAboveTheBalance() {
        BaseActivity home = walletTab("1001", "joy", 3);
        // The withdraw tab fills in the bank name from the member's stored bank details.
        assertEquals("State Bank", ((TextView) home.findViewById(R.id.edt_wallet_bank_name)).getText().toString());
        // 5200 exceeds the 5000.00 balance. The app refuses it before any MPIN dialog, as the
        // single Withdramount request counted later shows.
        type(home, R.id.edt_wallet_withdraw_amount, "5200");
        click(home, R.id.txt_wallet_withdraw_submit);
        assertTrue(alert().startsWith("withdraw amount should not more than your balance"));

        type(home, R.id.edt_wallet_withdraw_amount, "1000");
        click(home, R.id.txt_wallet_withdraw_submit);
        pressDialogPin("1111");
        assertEquals("Invalid MPIN", alert());
        click(home, R.id.txt_wallet_withdraw_submit);
        pressDialogPin("1234");
        assertTrue(alert().startsWith("YOUR WITHDRAWAL REQUESST IS SUBIMITTED"));
        assertEquals(1, requests("/api/Wallet/Withdramount"));
        // 5000.00 - 1000 = 4000.00, and the withdrawal is also recorded in its own collection.
        assertEquals("4000.00", server.balance("1001"));
        assertTrue(server.collection("withdrawals").contains("1000.00"));
        assertTrue(server.cleartext().isEmpty());

        // As with transfer, missing KYC hides the withdraw submit button once the alerts are
        // dismissed.
        BaseActivity asha = walletTab("1002", "asha", 3);
        okKycAlerts();
        assertEquals(View.GONE, asha.findViewById(R.id.txt_wallet_withdraw_submit).getVisibility());
    }

    @Test
    public void transactionsBetweenPickedDates() {
        BaseActivity home = walletTab("1001", "joy", 4);
        ListView list = home.findViewById(R.id.list_wallet_transaction);
        // With no dates picked, the list holds all three of the member's transactions, opening at
        // 0.00 and closing at the current 5000.00.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("0.00", ((TextView) home.findViewById(R.id.wallet_transaction_opening_balance)).getText().toString());
        assertEquals("5000.00", ((TextView) home.findViewById(R.id.wallet_transaction_closing_balance)).getText().toString());
        // Picking both dates narrows the list, and the date fields show the picks in ISO form.
        click(home, R.id.edt_wallet_transaction_from_date);
        pickDate(LocalDate.of(2024, 2, 1));
        click(home, R.id.edt_wallet_transaction_to_date);
        pickDate(LocalDate.of(2024, 3, 1));
        assertEquals("2024-02-01", text(home, R.id.edt_wallet_transaction_from_date));
        assertEquals("2024-03-01", text(home, R.id.edt_wallet_transaction_to_date));
        list = home.findViewById(R.id.list_wallet_transaction);
        // One transaction falls in the window: opening 3000.00 plus receipts 2500.00 gives the
        // closing 5500.00.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("3000.00", ((TextView) home.findViewById(R.id.wallet_transaction_opening_balance)).getText().toString());
        assertEquals("2500.00", ((TextView) home.findViewById(R.id.wallet_transaction_receipts)).getText().toString());
        assertEquals("5500.00", ((TextView) home.findViewById(R.id.wallet_transaction_closing_balance)).getText().toString());
        assertTrue(server.cleartext().isEmpty());
        // A window with no transactions sets the list adapter to null and leaves both balance
        // labels empty rather than showing zeros.
        click(home, R.id.edt_wallet_transaction_from_date);
        pickDate(LocalDate.of(2030, 1, 1));
        click(home, R.id.edt_wallet_transaction_to_date);
        pickDate(LocalDate.of(2030, 2, 1));
        assertNull(list.getAdapter());
        assertEquals("", text(home, R.id.wallet_transaction_opening_balance));
        assertEquals("", text(home, R.id.wallet_transaction_closing_balance));
    }

    @Test
    public void topUpStatusListsTheMembersPendingRequests() {
        BaseActivity home = walletTab("1001", "joy", 1);
        ListView list = home.findViewById(R.id.list_wallet_topupstatus_incentives);
        // Only member 1001's one pending top-up request is listed, and its row shows the amount
        // 750.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(TestSupport.texts(list.getAdapter().getView(0, null, list)).contains("750"));
    }

    @Test
    public void buyPackageForTheMember() {
        // Member 1003 has 300.00, while the preselected package costs 2500. Submit is therefore
        // refused with the low-balance alert, and no money moves.
        TestSupport.signIn("1003", "");
        PrefsConstants.getUserSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("USERNAME", "ravi").commit();
        BaseActivity ravi = TestSupport.open(new WalletPurchasePackageFragment());
        assertEquals("Gold", ((Spinner) ravi.findViewById(R.id.spinner_package_type)).getSelectedItem().toString());
        click(ravi, R.id.txt_wallet_purchase_package_submit);
        assertEquals("you have selected package  2500   your wallet balace is low", alert());
        assertEquals("300.00", server.balance("1003"));

        TestSupport.signIn("1001", "");
        PrefsConstants.getUserSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("USERNAME", "joy").commit();
        // The activity is built directly and the fragment is added with commit rather than
        // commitNow, so the idle below is what runs the transaction and loads the fragment's data.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new WalletPurchasePackageFragment()).commit();
        TestSupport.idle();
        // For the signed-in member, the fragment shows the balance, the name and a preselected
        // package.
        assertEquals("Your Wallet Balance : 5000.00", ((TextView) home.findViewById(R.id.txt_wallet_purchase_wallet_balance)).getText().toString());
        assertEquals("Joy Thomas", ((TextView) home.findViewById(R.id.edt_wallet_purchase_package_member_name)).getText().toString());
        assertEquals("Platinum", ((Spinner) home.findViewById(R.id.spinner_package_type)).getSelectedItem().toString());
        // Searching another username replaces the name and the package choice with that member's.
        type(home, R.id.edt_wallet_purchase_package_username, "asha");
        click(home, R.id.txt_wallet_purchase_package_search);
        assertEquals("Asha Nair", text(home, R.id.edt_wallet_purchase_package_member_name));
        assertEquals("Gold", ((Spinner) home.findViewById(R.id.spinner_package_type)).getSelectedItem().toString());
        ((Spinner) home.findViewById(R.id.spinner_destination_type)).setSelection(1);
        // Idling lets the destination spinner's selection be handled before submit.
        TestSupport.idle();
        click(home, R.id.txt_wallet_purchase_package_submit);
        pressDialogPin("1234");
        assertEquals("Registration successful", alert());
        // 5000.00 - 2500 = 2500.00 is taken from the buyer 1001, and the package is assigned to
        // member 1002; 1001's package also reads Gold afterwards.
        assertEquals("2500.00", server.balance("1001"));
        assertEquals("Gold", server.memberPackage("1002"));
        assertEquals("Gold", server.memberPackage("1001"));
        // The chosen destination is stored with the purchase record.
        assertTrue(server.collection("purchases").contains("Ooty"));
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void topUpStartsTheGatewayWhichAnswersUnpaid() {
        TestSupport.signIn("1001", "");
        // WalletTopUpActivity is built directly, outside the drawer and its tabs.
        WalletTopUpActivity topUp = Robolectric.buildActivity(WalletTopUpActivity.class).setup().get();
        click(topUp, R.id.txt_wallet_topup_sree_coin_submit);
        // An empty amount is caught by field validation before anything is started.
        assertEquals("This field is required", String.valueOf(((TextView) topUp.findViewById(R.id.edt_wallet_topup_sree_coin_amount)).getError()));
        type(topUp, R.id.edt_wallet_topup_sree_coin_amount, "500");
        type(topUp, R.id.edt_wallet_topup_transaction_currency, "INR");
        type(topUp, R.id.edt_wallet_topup_transaction_description, "Top up");
        type(topUp, R.id.edt_wallet_topup_sree_coin_account_type, "S");
        click(topUp, R.id.txt_wallet_topup_sree_coin_submit);
        // Submit starts the payment activity for a result, passing the amount and description as
        // string extras.
        Intent toGateway = shadowOf(topUp).getNextStartedActivityForResult().intent;
        assertEquals(PaymentStandard.class.getName(), toGateway.getComponent().getClassName());
        assertEquals("500", toGateway.getStringExtra("transactionAmount"));
        assertEquals("Top up", toGateway.getStringExtra("transactionDescription"));
        // Setting up the payment activity with that intent yields RESULT_CANCELED, which is then
        // fed back to the top-up activity as its result.
        PaymentStandard gateway = Robolectric.buildActivity(PaymentStandard.class, toGateway).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).getResultCode());
        shadowOf(topUp).receiveResult(toGateway, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        TestSupport.idle();
        // A cancelled payment shows no alert and leaves the balance at 5000.00.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("5000.00", server.balance("1001"));
    }

    @Test
    public void topUpFormSavesTheRequestWithBankAndUtr() throws Exception {
        BaseActivity home = walletTab("1001", "joy", 0);
        // The deposit bank spinner preselects the first bank the server lists, and the IFSC field
        // shows that bank's code.
        assertEquals("ICICI BANK", ((Spinner) home.findViewById(R.id.deposited_spinner)).getSelectedItem().toString());
        assertEquals("ICIC0000001", text(home, R.id.edt_wallet_topup_sree_coin_ifsc));
        click(home, R.id.txt_wallet_topup_sree_coin_submit);
        assertEquals("This field is required", String.valueOf(((TextView) home.findViewById(R.id.edt_wallet_topup_sree_coin_amount)).getError()));
        // A validation failure sends nothing to InsertTopup.
        assertEquals(0, requests("/api/Wallet/InsertTopup"));
        type(home, R.id.edt_wallet_topup_sree_coin_amount, "1500");
        type(home, R.id.edt_wallet_topup_sree_coin_city, "Kochi");
        type(home, R.id.edt_wallet_topup_sree_coin_mobile, "9876500001");
        type(home, R.id.edt_wallet_topup_sree_coin_utr, "UTR777");
        type(home, R.id.edt_wallet_topup_sree_coin_remark, "NEFT deposit");
        click(home, R.id.txt_wallet_topup_sree_coin_submit);
        assertEquals("Successfully registered", alert());
        String topups = server.collection("topups");
        // The saved top-up holds the UTR, the picked bank's name, the amount with two decimals
        // and, below, that bank's account number.
        assertTrue(topups, topups.contains("UTR777") && topups.contains("\"DEPOSITBANK\":\"ICICI BANK\"") && topups.contains("1500.00"));
        assertTrue(topups, topups.contains("\"BAC\":\"500100200\""));
        assertTrue(server.cleartext().isEmpty());

        // The server lists only YES BANK: its own details are shown
        server.store().data().getJSONArray("banks").remove(0);
        // Reopening the tab reloads the bank list from the changed store, so the spinner, IFSC and
        // account number follow the bank that is now the only one listed.
        home = walletTab("1001", "joy", 0);
        assertEquals("YES BANK", ((Spinner) home.findViewById(R.id.deposited_spinner)).getSelectedItem().toString());
        assertEquals("YESB0000002", text(home, R.id.edt_wallet_topup_sree_coin_ifsc));
        assertEquals("600100200", text(home, R.id.edt_wallet_topup_sree_coin_account_number));
    }

    @Test
    public void walletStatementAndLedgerBetweenDates() {
        TestSupport.signIn("1001", "");
        WalletBalanceActivity statement = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        // Idling lets the statement activity load its rows before they are counted.
        TestSupport.idle();
        // All three transactions are listed, with the current 5000.00 among the texts and the
        // no-data layout hidden.
        assertEquals(3, ((ListView) statement.findViewById(R.id.list_wallet_balance)).getAdapter().getCount());
        assertTrue(TestSupport.texts(statement.findViewById(android.R.id.content)).contains("5000.00"));
        assertEquals(View.GONE, statement.findViewById(R.id.layout_account_statement_no_data).getVisibility());
        click(statement, R.id.edt_wallet_balance_between_dates_from_date);
        pickDate(LocalDate.of(2030, 1, 1));
        click(statement, R.id.edt_wallet_balance_between_dates_to_date);
        pickDate(LocalDate.of(2030, 2, 1));
        // A window with no transactions empties the list and both balance labels, and shows the
        // no-data layout instead.
        assertNull(((ListView) statement.findViewById(R.id.list_wallet_balance)).getAdapter());
        assertEquals("", text(statement, R.id.wallet_opening_balance));
        assertEquals("", text(statement, R.id.wallet_total_closing_balance));
        assertEquals(View.VISIBLE, statement.findViewById(R.id.layout_account_statement_no_data).getVisibility());
        LedgerViewMoreActivity ledger = Robolectric.buildActivity(LedgerViewMoreActivity.class).setup().get();
        TestSupport.idle();
        // The ledger lists the same three rows, one of them a withdrawal.
        assertEquals(3, ((ListView) ledger.findViewById(R.id.list_ledger_tickets)).getAdapter().getCount());
        assertTrue(TestSupport.texts(ledger.findViewById(android.R.id.content)).contains("Withdrawal"));
    }

    @Test
    public void repliesAfterLeavingTheWalletDoNotCrash() {
        // Meena has no transactions and no top-up requests: both lists answer empty after she left
        TestSupport.signIn("1004", "");
        // Each fragment is attached with commitNow and detached at once, before idling, so the
        // reply to its request is handled only after it has left; the test passes if nothing
        // throws.
        BaseActivity home = TestSupport.home();
        for (Fragment f : new Fragment[]{new WalletTransactionFragment(), new WalletTopUpFragment()}) {
            home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, f).commitNow();
            leave(home);
            TestSupport.idle();
        }

        // A withdrawal of 1000 is started, and the screen is left while its reply is still
        // pending.
        home = walletTab("1001", "joy", 3);
        type(home, R.id.edt_wallet_withdraw_amount, "1000");
        click(home, R.id.txt_wallet_withdraw_submit);
        pressAndLeave(home, "/api/Wallet/Withdramount");

        home = walletTab("1001", "joy", 2);
        type(home, R.id.edt_wallet_transfer_userId, "asha");
        type(home, R.id.edt_wallet_transfer_amount, "700");
        click(home, R.id.txt_wallet_transfer_submit);
        pressAndLeave(home, "/api/Wallet/WalletTransfer");
        // 5000.00 - 1000 - 700 = 3300.00, so the server served both requests even though the
        // screens were gone when the replies arrived.
        assertEquals("3300.00", server.balance("1001"));
    }

    /** Enters MPIN 1234; once the request at path went out, the user leaves before its reply is handled. */
    private void pressAndLeave(BaseActivity home, String path) {
        // The PIN pad is taken from the latest dialog, the MPIN prompt opened by the submit click.
        View pad = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pin_lock_view);
        TestSupport.pressPin(pad, "123");
        // The last digit is clicked directly, so only the looper tasks run below are processed and
        // the reply is not handled yet.
        TestSupport.digitButton(pad, "4").performClick();
        while (requests(path) == 0) shadowOf(Looper.getMainLooper()).runOneTask();
        // The loop above ran single looper tasks until the request at path showed in the log.
        // Leaving now detaches the fragment before the reply's task runs, and the idle then
        // delivers that reply to the detached fragment.
        leave(home);
        TestSupport.idle();
    }
}
