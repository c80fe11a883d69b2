/*
 * Hosts the app's main navigation: a toolbar with a drawer toggle, and a NavigationView whose item
 * ids map to fragments swapped into content_frame, with the dashboard shown first. onCreate also
 * reads the member ID and token through Utils, opens the user SharedPreferences, and passes a
 * dashboard URL plus getDashBoardInfoHandler to a GetDashBoardInfoParser. The handler copies ten
 * string values from the reply into fields. Back needs two presses within two seconds to leave,
 * and the logout item clears stored user data and ends the process.
 */
package com.example.home.welcome_joy.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.parser.GetDashBoardInfoParser;
import com.example.home.welcome_joy.ui.fragment.AffiliatesFragment;
import com.example.home.welcome_joy.ui.fragment.BookRoomFragment;
import com.example.home.welcome_joy.ui.fragment.GeneologyFragment;
import com.example.home.welcome_joy.ui.fragment.IncentivesFragment;
import com.example.home.welcome_joy.ui.fragment.PaymentsFragment;
import com.example.home.welcome_joy.ui.fragment.ProfileFragment;
import com.example.home.welcome_joy.ui.fragment.RechargeFragment;
import com.example.home.welcome_joy.ui.fragment.ReferralFragment;
import com.example.home.welcome_joy.ui.fragment.RegisterFragment;
import com.example.home.welcome_joy.ui.fragment.TeamFragment;
import com.example.home.welcome_joy.ui.fragment.TravelFragment;
import com.example.home.welcome_joy.ui.fragment.WalletFragment;
import com.example.home.welcome_joy.ui.fragment.WhatsappFragment;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

public class BaseActivityold extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private String memberID = "";
    /**
     * These ten strings start as "0.00", joiningDate and remainingDays included, until
     * getDashBoardInfoHandler overwrites them.
     */
    String walletBalance = "0.00";
    String referralIncentive = "0.00";
    String matchingIncentive = "0.00";
    String salaries = "0.00";
    String bonanza = "0.00";
    String freeTravelTickets = "0.00";
    String joiningDate = "0.00";
    String remainingDays = "0.00";
    String myPackage = "0.00";
    String totalIncentive = "0.00";
    private String token;
    /**
     * Both are set in onCreate from PrefsConstants' user preferences; the editor comes from that
     * same preferences object.
     */
    private android.content.SharedPreferences.Editor userEditor;
    private SharedPreferences userSharedPreferences;
    /**
     * Header views of the navigation drawer, looked up in onCreate.
     */
    TextView txtSlideMenuItemWalletBalance;
    TextView txtSlideMenuItemWalletName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions for the open and close
        // actions of the toolbar icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener lets it change the toolbar icon as the
        // drawer opens and closes. syncState then matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        txtSlideMenuItemWalletBalance = (TextView) findViewById(R.id.nav_header_wallet_balance);
        txtSlideMenuItemWalletName = (TextView) findViewById(R.id.nav_header_member_name);

        // The dashboard fragment is shown before the member ID and token are read below.
        displaySelectedScreen(R.id.nav_dashboard);

        memberID = Utils.getMemberID(BaseActivityold.this);
        Log.i("", "BaseActivityold onCreate memberID: " + memberID);
        token = Utils.getToken(BaseActivityold.this);
        // Logs only whether a token exists, never its value.
        Log.i("", "BaseActivityold onCreate token present: " + (token != null && !token.isEmpty()));
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(BaseActivityold.this);
        userEditor = userSharedPreferences.edit();

        String dashboardInfoURL = String.format("https://portal.example/api/DashBoard/DashBoard?memeberid=%s", memberID);
        // The parser gets the handler and URL, and its reply arrives only through
        // getDashBoardInfoHandler. The local variable is not used again.
        GetDashBoardInfoParser getDashBoardInfoParser = new GetDashBoardInfoParser(BaseActivityold.this, getDashBoardInfoHandler, dashboardInfoURL, false, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set leaves through the default back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A new Handler on the main looper clears the flag after 2000 ms, so the second press
            // must come within two seconds.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Set by the first back press and cleared by the delayed runnable; read only by onBackPressed.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown, though nothing is added to it here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Returning true marks the tapped item as selected in the NavigationView.
        displaySelectedScreen(id);

        return true;
    }

    private void displaySelectedScreen(int itemId) {
        // Stays null for logout and for any id not listed, so no fragment swap happens for those.
        Fragment fragment = null;
        switch (itemId) {
            case R.id.nav_dashboard:
                // DashboardActivity is assigned to a Fragment here, so it is used as a fragment
                // despite its name.
                fragment = new DashboardActivity();
                break;
            case R.id.nav_team:
                fragment = new TeamFragment();
                break;
            case R.id.nav_geneology:
                fragment = new GeneologyFragment();
                break;
            case R.id.nav_affiliates:
                fragment = new AffiliatesFragment();
                break;
            case R.id.nav_wallet:
                fragment = new WalletFragment();
                break;
            case R.id.nav_referral:
                fragment = new ReferralFragment();
                break;
            case R.id.nav_book:
                fragment = new BookRoomFragment();
                break;
            case R.id.nav_travel:
                fragment = new TravelFragment();
                break;
            case R.id.nav_profile:
                fragment = new ProfileFragment();
                break;
            case R.id.nav_incentives:
                fragment = new IncentivesFragment();
                break;
            case R.id.nav_recharge:
                fragment = new RechargeFragment();
                break;
            case R.id.nav_payments:
                fragment = new PaymentsFragment();
                break;
            case R.id.nav_whatsapp_chat:
                fragment = new WhatsappFragment();
                break;
            case R.id.nav_logout:
                // For logout, System.exit does not return, so the transaction and closeDrawer
                // below never run for this item.
                Utils.clearUserSharedPreferences(BaseActivityold.this);
                finish();
                System.exit(0);
                break;
            case R.id.nav_register:
                fragment = new RegisterFragment();
                break;
        }

        // For an unlisted id nothing is replaced, and the drawer is only closed.
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace is used without addToBackStack, so Back does not restore the previous
            // fragment; it goes to the double-press logic in onBackPressed.
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Runs after every selection, including the initial call from onCreate, while the drawer
        // is still closed.
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Created on the main thread, so handleMessage runs there. All ten keys are read whatever
     * msg.what is, and Bundle.getString returns null for a missing key, which replaces the "0.00"
     * default.
     */
    private Handler getDashBoardInfoHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivityold getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "BaseActivityold getDashBoardInfoHandler msg.what: " + msg.what);

            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            referralIncentive = msg.getData().getString("HttpResponseReferralIncentive");
            matchingIncentive = msg.getData().getString("HttpResponseMatchingIncentive");
            salaries = msg.getData().getString("HttpResponseSalaries");
            bonanza = msg.getData().getString("HttpResponseBonanza");
            freeTravelTickets = msg.getData().getString("HttpResponseFreeTravelTickets");
            joiningDate = msg.getData().getString("HttpResponseJoiningDate");
            remainingDays = msg.getData().getString("HttpResponseRemainingDays");
            myPackage = msg.getData().getString("HttpResponseMyPackage");
            totalIncentive = msg.getData().getString("HttpResponseTotalIncentive");

            Log.i("", "BaseActivityold getDashBoardInfoHandler walletBalance: " + walletBalance);
            Log.i("", "BaseActivityold getDashBoardInfoHandler referralIncentive: " + referralIncentive);
            Log.i("", "BaseActivityold getDashBoardInfoHandler matchingIncentive: " + matchingIncentive);
            Log.i("", "BaseActivityold getDashBoardInfoHandler salaries: " + salaries);
            Log.i("", "BaseActivityold getDashBoardInfoHandler bonanza: " + bonanza);
            Log.i("", "BaseActivityold getDashBoardInfoHandler joiningDate: " + freeTravelTickets);
            Log.i("", "BaseActivityold getDashBoardInfoHandler freeTravelTickets: " + joiningDate);
            Log.i("", "BaseActivityold getDashBoardInfoHandler remainingDays: " + remainingDays);
            Log.i("", "BaseActivityold getDashBoardInfoHandler myPackage: " + myPackage);
            Log.i("", "BaseActivityold getDashBoardInfoHandler totalIncentive: " + totalIncentive);

            if (msg.what == 1) {
            }

        }

    };
}
