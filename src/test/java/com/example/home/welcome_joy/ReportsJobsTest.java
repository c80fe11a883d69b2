/*
 * Robolectric tests that drive the member's report screens against the reseeded backend
 * replacement, then check rendered texts, list rows and the request paths the server recorded.
 * Before each test, setUp reseeds the backend and stores a signed-in member, so every screen loads
 * that member's data. The tests reach screens through TestSupport: drawer items, fragments opened
 * in the home shell's frame, or activities started directly. They pick dates through the
 * DatePickerDialog and idle the main looper so responses are applied before any assertion. Local
 * helpers read ViewPager pages, click table rows, ask the genealogy screen about membership and
 * flatten list adapters into one searchable string.
 */
package com.example.home.welcome_joy;

import static com.example.home.welcome_joy.TestSupport.alert;
import static com.example.home.welcome_joy.TestSupport.drawer;
import static com.example.home.welcome_joy.TestSupport.open;
import static com.example.home.welcome_joy.TestSupport.pickDate;
import static com.example.home.welcome_joy.TestSupport.prefs;
import static com.example.home.welcome_joy.TestSupport.start;
import static com.example.home.welcome_joy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.ui.activity.AgentSaleBalanceActivity;
import com.example.home.welcome_joy.ui.activity.BaseActivity;
import com.example.home.welcome_joy.ui.activity.BonanzaListActivity;
import com.example.home.welcome_joy.ui.activity.DirectSaleBalanceActivity;
import com.example.home.welcome_joy.ui.activity.FreeTravelTicketsActivity;
import com.example.home.welcome_joy.ui.activity.MatchingIncentivesActivity;
import com.example.home.welcome_joy.ui.activity.MyTeamListThirdLevelViewActivity;
import com.example.home.welcome_joy.ui.activity.MyTeamListViewActivity;
import com.example.home.welcome_joy.ui.activity.SalariesListActivity;
import com.example.home.welcome_joy.ui.fragment.EarnedIncomeFragment;
import com.example.home.welcome_joy.ui.fragment.FutureIncomeFragment;
import com.example.home.welcome_joy.ui.fragment.GeneologyFragment;
import com.example.home.welcome_joy.ui.fragment.IncentivesFragment;
import com.example.home.welcome_joy.ui.fragment.PaymentsFragment;
import com.example.home.welcome_joy.ui.fragment.ReceiptFragment;
import com.example.home.welcome_joy.ui.fragment.ReferralFragment;
import com.example.home.welcome_joy.ui.fragment.TDSFragment;
import com.example.home.welcome_joy.ui.fragment.TeamFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stub.backend.BackendServer;

/** Issue 10: reports tabs, team, genealogy, income and incentive reports, the dated list screens. */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobsTest {

    /**
     * Reassigned in every setUp; last() and the cleartext checks read the requests it recorded
     * during the current test only.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Must run before any screen is built: it reseeds the data and makes parser requests run
        // in line, so idle() alone is enough to see their results.
        server = TestSupport.backend();
        // The id stored here is the one later assertions expect in request queries, as
        // Memeberid=1001.
        TestSupport.signIn("1001", "");
    }

    @Test
    public void reportsTabsListTheMembersIncentivesBonanzaTeamAndFutureIncome() {
        BaseActivity home = drawer("Reports");
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The loop below indexes both the tabs and the pages array from 0 to 3, so a change in tab
        // count needs both updated.
        assertEquals(4, tabs.getTabCount());
        String[] pages = {"IncentivesFragment", "ReportsBonanzaFragment", "TeamFragment", "FutureIncomeFragment"};
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // Selecting only queues the page change; idling applies it and answers the page's
            // requests before the current item is read.
            TestSupport.idle();
            assertEquals(i, pager.getCurrentItem());
            // Compared by simple name, because the adapter instantiates the fragments itself and
            // the test holds no reference to them.
            assertEquals(pages[i], page(pager, i).getClass().getSimpleName());
        }
        // the future income tab shows its statement: receipts and payments each in their own place, "No data found" gone
        assertEquals("800.00", text(home, R.id.referral_total_receipts));
        assertEquals("80.00", text(home, R.id.referral_total_payments));
        // Each row's texts are joined by newlines, so the date and description sit next to each
        // other within one row.
        assertTrue(rows(home, R.id.list_referral_incentives).contains("2024-04-01\nPending binary"));
        assertEquals(View.GONE, home.findViewById(R.id.layout_account_statement_no_data).getVisibility());

        // the bonanza tab's table holds the member's rows, not another member's (Bag is Asha's)
        tabs.getTabAt(1).select();
        TestSupport.idle();
        // Searching from the page's own view ties the lookup to the bonanza tab's table, not to a
        // table with the same id on another kept page.
        String bonanza = TestSupport.texts(page(pager, 1).getView().findViewById(R.id.displayLinear));
        assertTrue(bonanza, bonanza.contains("Watch") && bonanza.contains("Trip") && !bonanza.contains("Bag"));

        // the incentives tab lists the member's rows between the picked dates (640 is Asha's)
        tabs.getTabAt(0).select();
        TestSupport.idle();
        // The from date is picked first; only the to date pick sends the request, as the later
        // test notes.
        pickDate(home.findViewById(R.id.edt_incentive_from_date), LocalDate.of(2024, 2, 1));
        pickDate(home.findViewById(R.id.edt_incentive_to_date), LocalDate.of(2024, 3, 31));
        String incentives = rows(home, R.id.list_incentives);
        // One figure inside the range must appear, while one outside it and one belonging to
        // another member must not.
        assertTrue(incentives, incentives.contains("1800") && !incentives.contains("1350") && !incentives.contains("640"));
        // The server's cleartext record stays empty for everything this test triggered.
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void referralListOpensAMembersTeamAndThenTheNextLevel() {
        // The title must equal the menu row's whole text after trimming.
        BaseActivity home = drawer("My Referral List");
        String team = TestSupport.texts(home.findViewById(R.id.frame_layout));
        assertTrue(team, team.contains("Asha Nair") && team.contains("Ravi Kumar") && team.contains("Kiran Rao"));
        // A member who appears at the second level must not appear on the first list.
        assertFalse(team, team.contains("Latha Menon"));

        // clickRow returns the same activity, so next() reads the intent that the row tap started.
        MyTeamListViewActivity second = TestSupport.next(clickRow(home, "Ravi Kumar"), MyTeamListViewActivity.class);
        TestSupport.idle();
        // The tapped member's id is left in preferences under this key, and the team screen reads
        // its data from it.
        assertEquals("Team of Ravi", "1003", prefs("Team MemberID"));
        String level2 = TestSupport.texts(second.findViewById(android.R.id.content));
        assertTrue(level2, level2.contains("Latha Menon") && level2.contains("Suresh Pillai") && !level2.contains("Asha Nair"));

        clickRow(second, "Latha Menon");
        TestSupport.next(second, MyTeamListThirdLevelViewActivity.class);
        TestSupport.idle();
        // The last recorded request must be the third level's team list for the member tapped on
        // the second level; the whole request list is printed if it is not.
        assertTrue(server.requests().toString(), server.requests().get(server.requests().size() - 1)
                .contains("/api/Genealogy/GetTeamList?memberid=1006"));
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void genealogyListsTheTreeShowsANodeAndChecksTeamMembership() {
        // commit() writes synchronously, so the username is already stored when the fragment
        // loads.
        PrefsConstants.getUserSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefsConstants.PREFS_USER_USERNAME, "joy").commit();
        BaseActivity home = open(new GeneologyFragment());
        ListView tree = home.findViewById(R.id.list_geneology);
        // Seven nodes are expected, with the signed-in member at level 0 as the first adapter
        // item.
        assertEquals(7, tree.getAdapter().getCount());
        assertEquals("Joy Thomas (1001)  Level 0", tree.getAdapter().getItem(0));

        int asha = 0;
        while (!tree.getAdapter().getItem(asha).toString().startsWith("Asha")) asha++;
        // No row view is passed; the position doubles as the item id.
        tree.performItemClick(null, asha, asha);
        TestSupport.idle();
        // A node tap shows an alert dialog, and its message carries the package and the leg and
        // carry counts checked next.
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(details, details.contains("Package: Silver") && details.contains("Left members: 1  Right members: 1")
                && details.contains("P left carry: 2  P right carry: 1"));

        EditText id = home.findViewById(R.id.edt_geneology_member_id);
        // With the field left empty, the tap must set the required-field error on the id field.
        home.findViewById(R.id.btn_geneology_is_member).performClick();
        assertEquals(home.getString(R.string.this_field_is_required), id.getError().toString());
        // checkMember types the id, taps, idles and returns the alert text; one id is in the team
        // and the other is not.
        assertEquals("This member is in your team", checkMember(home, "1007"));
        assertEquals("This member is not in your team", checkMember(home, "9999"));
    }

    @Test
    public void futureAndEarnedIncomeBetweenDatesTheToDateExcludesALaterRow() {
        BaseActivity home = open(new FutureIncomeFragment());
        // The closing balance is shown on first load, before any date is picked.
        assertEquals("720.00", text(home, R.id.referral_total_closing_balance));
        pickDate(home.findViewById(R.id.edt_wallet_balance_between_dates_to_date), LocalDate.of(2024, 3, 31));
        // A to date before every row yields the "No Records" toast.
        assertEquals("No Records", ShadowToast.getTextOfLatestToast());

        // Replaces the fragment in the same home frame, so the ids below resolve in the earned
        // income view.
        open(home, new EarnedIncomeFragment());
        assertEquals("1000.00", text(home, R.id.wallet_total_receipts));
        assertEquals("100.00", text(home, R.id.wallet_total_payments));
        // Narrowing the to date drops the later receipt, so receipts fall from 1000.00 to 500.00.
        pickDate(home.findViewById(R.id.edt_wallet_balance_between_dates_to_date), LocalDate.of(2024, 1, 31));
        assertEquals("500.00", text(home, R.id.wallet_total_receipts));
        assertEquals("450.00", text(home, R.id.wallet_total_closing_balance));
        String rows = rows(home, R.id.list_wallet_balance);
        assertTrue(rows, rows.contains("2024-01-12\nReferral 1002\n500") && !rows.contains("Referral 1003"));
        // The request carries the default from date, the picked to date with its month unpadded,
        // and the stored member id, spelled as the server expects.
        assertTrue(last().contains("GETEarnedincome?fromdate=2001-01-01&Todate=2024-1-31&Memeberid=1001"));
    }

    @Test
    public void paymentsTdsAndReceipt() {
        BaseActivity home = open(new PaymentsFragment());
        String payments = rows(home, R.id.list_payments);
        assertTrue(payments, payments.contains("PAY1001") && payments.contains("February payout"));

        open(home, new TDSFragment());
        // The TDS screen shows only its placeholder text.
        assertTrue(TestSupport.texts(home.findViewById(R.id.frame_layout)).contains("This page is under development"));

        open(home, new ReceiptFragment());
        assertEquals("2500.00", text(home, R.id.receipt_received_amount));
        assertEquals("Joy Thomas", text(home, R.id.receipt_name));
        // The join date is shown exactly as received, time part included, while the receipt date
        // has no time part.
        assertEquals("2023-01-05T00:00:00", text(home, R.id.receipt_doj_date));
        assertEquals("2024-02-05", text(home, R.id.receipt_date));
    }

    @Test
    public void bonanzaBetweenPickedDatesExcludesTheLaterRow() {
        // start() builds the screen and idles, so the unfiltered list has already loaded.
        Activity a = start(BonanzaListActivity.class);
        String all = rows(a, R.id.list_bonanza);
        assertTrue(all, all.contains("Watch") && all.contains("Trip"));
        // Of the two rows, one falls after this to date and must drop out of the list.
        pickDate(a.findViewById(R.id.edt_bonanza_between_dates_to_date), LocalDate.of(2024, 2, 29));
        String upToFeb = rows(a, R.id.list_bonanza);
        assertTrue(upToFeb, upToFeb.contains("Watch") && !upToFeb.contains("Trip"));
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void matchingIncentiveRowsKeepTheirOwnDeductionAndReloadWhenTheTypeChanges() {
        Activity a = start(MatchingIncentivesActivity.class);
        // The totals add the rows shown below: amounts 1000 + 500 = 1500, deductions 100 + 50 =
        // 150.
        assertEquals("1500.00", text(a, R.id.matching_total_amount));
        assertEquals("150.00", text(a, R.id.matching_total_deduction));
        String matching = rows(a, R.id.list_referral_incentives);
        // Each row reads amount, deduction and net in order, so each row keeps its own deduction
        // instead of a shared one.
        assertTrue(matching, matching.contains("1000\n100\n900") && matching.contains("500\n50\n450"));
        ((Spinner) a.findViewById(R.id.spinner_referral_type)).setSelection(1);
        // Selecting the second type sends a reload; idling answers it before the totals are read.
        TestSupport.idle();
        // The reload for spinner position 1 asks with reftype=4.
        assertTrue(last(), last().contains("reftype=4"));
        assertEquals("300.00", text(a, R.id.matching_total_amount));
        assertTrue(rows(a, R.id.list_referral_incentives).contains("ROI"));
    }

    @Test
    public void salariesAgentDirectSaleAndFreeTravelTicketsListTheirRows() {
        Activity salaries = start(SalariesListActivity.class);
        // Each of these screens is started on its own and read after its first load.
        assertEquals("2000.00", text(salaries, R.id.salaries_payments));
        assertEquals("1800.00", text(salaries, R.id.salries_total_closing_balance));

        Activity agent = start(AgentSaleBalanceActivity.class);
        assertEquals("800.00", text(agent, R.id.wallet_total_receipts));
        String agentRows = rows(agent, R.id.list_wallet_balance);
        assertTrue(agentRows, agentRows.contains("Pending binary\n800"));

        Activity direct = start(DirectSaleBalanceActivity.class);
        assertEquals("1000.00", text(direct, R.id.wallet_total_receipts));
        String directRows = rows(direct, R.id.list_wallet_balance);
        assertTrue(directRows, directRows.contains("Referral 1003"));

        Activity tickets = start(FreeTravelTicketsActivity.class);
        assertEquals("1", text(tickets, R.id.edt_travle_tickets_total_tickets));
        // On first load the tickets request carries only the member id, with no dates.
        assertTrue(last().contains("/api/DashBoard/GetFreeTravelTickets?Memeberid=1001"));
        assertTrue(server.cleartext().isEmpty());
    }

    @Test
    public void datedScreensClearTheirTotalsWhenALaterRangeHasNoRows() {
        // One to date that lies before every seeded row, used on each screen in turn.
        LocalDate before = LocalDate.of(2023, 12, 31);
        Activity agent = start(AgentSaleBalanceActivity.class);
        pickDate(agent.findViewById(R.id.edt_wallet_balance_between_dates_to_date), before);
        // Joining the two texts lets one assertion require that both fields are empty.
        assertEquals("", text(agent, R.id.wallet_total_receipts) + text(agent, R.id.wallet_total_closing_balance));
        assertEquals(View.VISIBLE, agent.findViewById(R.id.layout_account_statement_no_data).getVisibility());

        Activity direct = start(DirectSaleBalanceActivity.class);
        pickDate(direct.findViewById(R.id.edt_wallet_balance_between_dates_to_date), before);
        assertEquals("", text(direct, R.id.wallet_opening_balance) + text(direct, R.id.wallet_total_payments));
        assertEquals(View.VISIBLE, direct.findViewById(R.id.layout_account_statement_no_data).getVisibility());

        Activity salaries = start(SalariesListActivity.class);
        pickDate(salaries.findViewById(R.id.edt_salaries_between_dates_to_date), before);
        assertEquals("", text(salaries, R.id.salaries_payments) + text(salaries, R.id.salries_total_closing_balance));

        Activity matching = start(MatchingIncentivesActivity.class);
        pickDate(matching.findViewById(R.id.edt_matching_incentive_between_dates_to_date), before);
        assertEquals("", text(matching, R.id.matching_total_amount) + text(matching, R.id.matching_total_deduction));
        assertEquals(View.VISIBLE, matching.findViewById(R.id.layout_referral_no_data).getVisibility());

        // the chosen dates reach the tickets request, so a range before the only ticket lists none
        Activity tickets = start(FreeTravelTicketsActivity.class);
        pickDate(tickets.findViewById(R.id.edt_travle_tickets_between_dates_to_date), before);
        // The request must carry the default from date and the picked to date, which shows the
        // picker's dates reach the tickets request.
        assertTrue(last(), last().contains("GetFreeTravelTickets?fromdate=2001-01-01&Todate=2023-12-31&Memeberid=1001"));
        // With no tickets in range, the total field is cleared to empty text.
        assertEquals("", text(tickets, R.id.edt_travle_tickets_total_tickets));

        BaseActivity home = open(new EarnedIncomeFragment());
        pickDate(home.findViewById(R.id.edt_wallet_balance_between_dates_to_date), before);
        // Picking the to date on the fragment screens also clears their totals and shows the
        // no-data layout.
        assertEquals("", text(home, R.id.wallet_total_receipts) + text(home, R.id.wallet_total_closing_balance));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_account_statement_no_data).getVisibility());

        open(home, new FutureIncomeFragment());
        pickDate(home.findViewById(R.id.edt_wallet_balance_between_dates_to_date), before);
        assertEquals("", text(home, R.id.referral_total_receipts) + text(home, R.id.referral_total_closing_balance));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_account_statement_no_data).getVisibility());
    }

    @Test
    public void aScreenLeftBeforeItsFailedRequestAnswersIsNotTouched() {
        BaseActivity home = TestSupport.home();
        // Every screen in this test is swapped inside the same home shell's frame.
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment[] screens = {new TeamFragment(), new ReferralFragment(), new EarnedIncomeFragment(), new FutureIncomeFragment()};
        for (Fragment f : screens) {
            // Only the commit runs offline, so the request each fragment sends on attach fails,
            // while the removal below runs with the network back.
            TestSupport.offline(() -> fm.beginTransaction().replace(R.id.frame_layout, f).commitNow());
            fm.beginTransaction().remove(f).commitNow();
            // Idling delivers the failed answer after the fragment has been removed; the test
            // fails if that delivery throws.
            TestSupport.idle();
            // The fragment must stay detached once its late answer has been handled.
            assertFalse(f.isAdded());
        }
        // the incentives tab asks only when the to date is picked
        IncentivesFragment incentives = new IncentivesFragment();
        fm.beginTransaction().replace(R.id.frame_layout, incentives).commitNow();
        // Nothing is requested yet, because this screen waits for the to date.
        TestSupport.idle();
        // Tapping the to-date field opens the DatePickerDialog read next.
        home.findViewById(R.id.edt_incentive_to_date).performClick();
        TestSupport.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // OK sends the picked dates; the screen is left before the failed request answers
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running a single main looper task while offline makes the request sent after OK fail;
        // the rest is delivered after the removal.
        TestSupport.offline(() -> shadowOf(Looper.getMainLooper()).runOneTask());
        fm.beginTransaction().remove(incentives).commitNow();
        TestSupport.idle();
        assertFalse(incentives.isAdded());
    }

    /**
     * instantiateItem returns the adapter's fragment for the position, creating it if needed;
     * finishUpdate then commits the transaction the adapter opened.
     */
    private static Fragment page(ViewPager pager, int position) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page;
    }

    /**
     * Taps the first table row whose texts contain the name, and returns the activity so the
     * caller can chain it into next().
     */
    private static Activity clickRow(Activity activity, String name) {
        TableLayout table = activity.findViewById(R.id.displayLinear);
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            if (TestSupport.texts(row).contains(name)) {
                row.performClick();
                return activity;
            }
        }
        // Fails the test when no row of the table contains the name.
        throw new AssertionError(name + " not listed");
    }

    private String checkMember(BaseActivity home, String id) {
        ((EditText) home.findViewById(R.id.edt_geneology_member_id)).setText(id);
        home.findViewById(R.id.btn_geneology_is_member).performClick();
        TestSupport.idle();
        // The tap's answer arrives as an alert dialog, so its message is the membership result.
        return alert();
    }

    /** The texts of every row of the list, whether laid out or not; each row after the first recycles the one before. */
    private static String rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        StringBuilder out = new StringBuilder();
        View row = null;
        // A null adapter yields an empty string; passing the previous row back in as the recycled
        // view exercises adapters that reuse views.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row's texts are read before the next getView call can overwrite that view.
            out.append(TestSupport.texts(row = list.getAdapter().getView(i, row, list)));
        }
        return out.toString();
    }

    private String last() {
        // The most recent recorded request; this throws when the server has recorded none.
        return server.requests().get(server.requests().size() - 1);
    }
}
