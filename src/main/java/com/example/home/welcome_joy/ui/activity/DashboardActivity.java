/*
 * A dashboard fragment that inflates its layout, starts three background requests (dashboard
 * figures, a header banner list and a footer banner list) and takes their results through three
 * Handlers held in fields. Each parser is given a Handler and a URL, and that Handler later gets a
 * Message whose Bundle holds either named strings or a serialized list of strings, which it stores
 * in fields. Two Timers then post runnables to main-thread Handlers so the two ViewPagers advance
 * on their own, wrapping to the first page when the counter reaches the list size. findViews,
 * called from onCreateView, creates the timers, and onDestroyView cancels them, so these two steps
 * must stay paired.
 */
package com.example.home.welcome_joy.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.GetBannerImagesPagerAdapter;
import com.example.home.welcome_joy.adapter.GetFooterBannerImagesPagerAdapter;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.parser.GetBannerImagesParser;
import com.example.home.welcome_joy.parser.GetDashBoardInfoParser;
import com.example.home.welcome_joy.parser.GetFooterBannerImagesParser;
import com.example.home.welcome_joy.utils.Utils;
import com.example.home.welcome_joy.utils.ViewPagerZoomOutPageTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as a click listener, but every view id falls through to the default branch of
 * onClick, so a click routed here has no effect.
 */
public class DashboardActivity extends Fragment implements View.OnClickListener    {

    private TextView txtSlideMenuItemMemberName, txtSlideMenuItemWalletBalance;

    private TextView txtDashboardMessage, txtDashboardRemainingDays,
            txtDashboardJoiningDate, txtDashboardMyPackage, txtDashboardAccountStatusIncentives,
            txtDashboardAccountStatusMyReferral, txtFundsReceivedTotalBalance,txtFundsReceivedTotalPaid,txtDashboardMyPackage1;

    private TextView txtWalletBalanceAmount, txtWalletBalanceViewBalance, txtReferralAmount,
            txtReferralViewBalance, txtMatchingAmount, txtMatchingViewBalance, txtSalariesAmount,
            txtSalariesViewBalance, txtTodaysSalariesViewBalance, txtBonanzaAmount,
            txtBonanzaViewBalance, txtDirectSaleAmount, txtDirectSaleViewBalance,txtAgentSaleAmount, txtAgentSaleViewBalance,
            txtTotalIncentiveAmount, txtTotalIncentiveViewBalance, txtShareHolderROIAmount,
            txtShareHolderROIViewBalance, txtShareHolderReferralAmount,
            txtShareHolderReferralViewBalance, txtShareHolderMatchingAmount,
            txtShareHolderMatchingViewBalance, txtSleepingShareHolderAmount,
            txtSleepingShareHolderViewBalance, txtFundsReceivedAmount,
            txtFundsReceivedViewBalance;
    private TextView txtTravelTicketsAmount, txtTravelTicketsViewBalance;
    private TextView txtFreeTravelTicketsAmount, txtFreeTravelTicketsViewBalance;


    private LinearLayout layoutWalletBalance, layoutReferral, layoutMatching, layoutSalaries,
            layoutBonanza,layoutAgentSale, layoutTravelTickets, layoutFreeTravelTickets,
            layoutFundsReceived, layoutDirectSale, layoutTotalIncentive,
            layoutShareHolderROI, layoutShareHolderReferralIncentive,
            layoutShareHolderMatching, layoutSleepingShareHolder;

    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;

    private String memberID = "", tokenID = "";

    /**
     * Dashboard figures start as the string "0.00" and are overwritten, as a group, by
     * getDashBoardInfoHandler when the dashboard response arrives.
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
    String thisMonthSalary = "0.00";

    String shareHolderROI = "0.00";
    String shareHolderMatching = "0.00";
    String sleepingShareHolder = "0.00";
    String fundsReceived = "0.00";
    String dashboardMessage = "0.00";
    /**
     * These fields have no default and stay null until the first dashboard Message is handled.
     */
    private String TotalReceived,TotalPaid,FreeBinary,Businessbinary,MonthCount,EarnedIncome,FutureIncome;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private boolean isWalletBalanceFlip = false;
    private boolean isReferralFlip = false;
    private boolean isMatchingFlip = false;
    private boolean isSalariesFlip = false;
    private boolean isBonanzaFlip = false;
    private boolean isTravelTicketsFlip = false;
    private boolean isFreeTravelTicketsFlip = false;
    private boolean isTotalIncentiveFlip = false;
    private boolean isAgentSaleFlip = false;
    private boolean isDirectSaleFlip = false;
    private boolean isShareROIFlip = false;
    private boolean isShareReferralFlip = false;
    private boolean isShareMatchingFlip = false;
    private boolean isSleepingShareHolderFlip = false;
    private boolean isFundsReceivedFlip = false;

    /**
     * Loaded in findViews from the card_flip_right_in animation resource.
     */
    private Animation animation;
    private ProgressBar Progressbar;

    /**
     * viewPagerLoginMain shows the header banners and viewPagerLoginMain2 shows the footer
     * banners; each is filled by its own image handler.
     */
    private ViewPager viewPagerLoginMain,viewPagerLoginMain2;

    /**
     * Created when the fragment is constructed, so it delivers on that thread's looper. Unlike the
     * banner handlers it reads the Bundle whatever msg.what is and has no isAdded guard.
     */
    private Handler getDashBoardInfoHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler " + "HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler msg.what: " + msg.what);
            // Bundle.getString returns null for a key that is absent, so after a response any of
            // these fields can hold null in place of its "0.00" default.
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
            thisMonthSalary = msg.getData().getString("HttpResponseThisMonthSalary");

            shareHolderROI = msg.getData().getString("HttpResponseShareHolderRoi");
            shareHolderMatching = msg.getData().getString("HttpResponseShareHolderMatching");
            sleepingShareHolder = msg.getData().getString("HttpResponseSleepingShareHolder");
            fundsReceived = msg.getData().getString("HttpResponseFundsReceived");
            dashboardMessage = msg.getData().getString("HttpResponseDashboardMessage");
           TotalReceived = msg.getData().getString("HttpResponseTotalReceived");
            TotalPaid = msg.getData().getString("HttpResponseTotalPaid");
            FreeBinary = msg.getData().getString("HttpResponseFreeBinary");
            Businessbinary = msg.getData().getString("HttpResponseBusinessbinary");
            FutureIncome = msg.getData().getString("HttpFutureIncome");
            EarnedIncome = msg.getData().getString("HttpEarnedIncome");
            MonthCount = msg.getData().getString("HttpMonthCount");



            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler walletBalance: " + walletBalance);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler referralIncentive: " + referralIncentive);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler matchingIncentive: " + matchingIncentive);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler salaries: " + salaries);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler bonanza: " + bonanza);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler joiningDate: " + joiningDate);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler freeTravelTickets: " + freeTravelTickets);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler remainingDays: " + remainingDays);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler myPackage: " + myPackage);
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity getDashBoardInfoHandler totalIncentive: " + totalIncentive);
            // Reads userSharedPreferences, which only findViews assigns, so this handler relies on
            // findViews having run before the dashboard request completes.
            com.example.home.welcome_joy.utils.Log.i("", "DashboardActivity userSharedPreferences paylevel= " + userSharedPreferences.getString("PAYLEVEL", ""));
// The cast truncates toward zero: a MonthCount of "2.9" parses to 2.9 and sets the progress to 2.
if (msg.what==1 && !MonthCount.equals("")) {

    // MonthCount may come as "" (no row) or as a decimal such as "3.0". Progress is only updated
    // when msg.what is 1.
    Progressbar.setProgress((int) Double.parseDouble(MonthCount));
}

        }
    };

    /**
     * The isAdded check returns early once the fragment is detached, because getContext and
     * getResources below need an attached fragment.
     */
    private Handler getBannerImagesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            if (msg.what == 1) {
                // The Bundle entry under "HttpResponse" is cast unchecked to a list of strings.
                // Storing it in the field is also what lets the header timer runnable begin
                // paging.
                bannerImages = (ArrayList<String>) msg.getData().getSerializable("HttpResponse");
                com.example.home.welcome_joy.utils.Log.i("", "LoginMainActivity getCouponImagesHandler HttpResponse couponImages: " + bannerImages.size());
                GetBannerImagesPagerAdapter myCustomPagerAdapter = new GetBannerImagesPagerAdapter(getContext(), bannerImages);
                viewPagerLoginMain.setAdapter(myCustomPagerAdapter);
                // Passing true for reverse drawing order makes later pages draw first, which the
                // zoom-out transformer animates between.
                viewPagerLoginMain.setPageTransformer(true, new ViewPagerZoomOutPageTransformer());
                // Jumps to the first banner without a smooth scroll; the timer's currentPage
                // counter is left as it is.
                viewPagerLoginMain.setCurrentItem(0, false);
} else {
                // Any msg.what other than 1 is treated as a failed request and shows the "please
                // try again" alert.
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
    private ArrayList<String> bannerImages;



    /**
     * The footer twin of getBannerImagesHandler: same guard, same Bundle key and same success
     * code, but it fills viewPagerLoginMain2 and footerBannerImages.
     */
    private Handler getFooterBannerImagesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            if (msg.what == 1) {
                footerBannerImages = (ArrayList<String>) msg.getData().getSerializable("HttpResponse");
                com.example.home.welcome_joy.utils.Log.i("", "LoginMainActivity getCouponImagesHandler HttpResponse couponImages: " + footerBannerImages.size());
                GetFooterBannerImagesPagerAdapter myCustomPagerAdapter = new GetFooterBannerImagesPagerAdapter(getContext(), footerBannerImages);
                viewPagerLoginMain2.setAdapter(myCustomPagerAdapter);
                viewPagerLoginMain2.setPageTransformer(true, new ViewPagerZoomOutPageTransformer());
                viewPagerLoginMain2.setCurrentItem(0, false);
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };


    private ArrayList<String> footerBannerImages;


    /**
     * The false argument inflates without attaching, since the fragment manager adds the returned
     * view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dashboard, container, false);


        // find the views, load the ad and request the dashboard data
        findViews(view);

        return view;
    }

    /**
     * The order matters: Progressbar and userSharedPreferences are assigned before the dashboard
     * parser is created, because getDashBoardInfoHandler uses both when the response arrives. The
     * timers start last, after the requests.
     */
    private void findViews(View view) {


        viewPagerLoginMain = (ViewPager) view.findViewById(R.id.viewPager_login_main);
        viewPagerLoginMain2 = (ViewPager) view.findViewById(R.id.viewPager_login_main_2);
        mAdView = (AdView) view.findViewById(R.id.ad_view);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.card_flip_right_in);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();

        // Requests an ad with a default, empty AdRequest.
        mAdView.loadAd(new AdRequest.Builder().build());

        memberID = Utils.getMemberID(getActivity());
        com.example.home.welcome_joy.utils.Log.i("", "BaseActivityold onCreate memberID: " + memberID);
        Progressbar = (ProgressBar)view.findViewById(R.id.progressBar1);
        tokenID = Utils.getToken(getActivity());

        com.example.home.welcome_joy.utils.Log.i("", "BaseActivityold onCreate memberID: " + memberID);
        // String.format places memberID into the dashboard URL's query string.
        String dashboardInfoURL = String.format("https://members-portal.example/api/DashBoard/DashBoard?memeberid=%s", memberID);

        //start the async http task
        new GetDashBoardInfoParser(getActivity(), getDashBoardInfoHandler,
                dashboardInfoURL, false, "");

        // With no format arguments and no specifiers, String.format returns the pattern unchanged.
        String bannerImagesURL = String.format("https://members-portal.example/api/Media/GetBrouchers");
        //start the async http task
        new GetBannerImagesParser(getActivity(), getBannerImagesHandler,
                bannerImagesURL, false, "");

        String footerBannerImagesURL = String.format("https://members-portal.example/api/Media/GetFooterImages");
        //start the async http task
        new GetFooterBannerImagesParser(getActivity(), getFooterBannerImagesHandler,
                footerBannerImagesURL, false, "");

        if(userSharedPreferences.getString("PAYLEVEL", "").equals("0")){

        }

        // The timers begin before any banner list has arrived; their runnables do nothing until
        // the matching list field is set.
        init();
        init2();
    }
    /**
     * The index of the next page each pager will show; the runnables post-increment it and reset
     * it to 0 at the list size.
     */
    private int currentPage = 0, currentPage1 = 0;

    private ArrayList<Integer> XMENArray = new ArrayList<Integer>();

    // the header and footer banner timers, cancelled when the view is destroyed
    private Timer swipeTimer, swipeTimer2;

    // cycles the header banners every 2.5 seconds
    private void init() {

        // Created during onCreateView on the main thread, so Update runs there; the Timer's own
        // thread only posts to it and never touches the ViewPager.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // bannerImages stays null until getBannerImagesHandler receives the banner list,
                // so ticks before that do nothing.
                if (bannerImages == null) {
                    return;
                }
                // With 3 banners, ticks show pages 0, 1 and 2; on the next tick currentPage is 3,
                // which equals the size, so it resets and page 0 is shown again.
                if (currentPage == bannerImages.size()) {
                    currentPage = 0;
                }
                viewPagerLoginMain.setCurrentItem(currentPage++, true);
            }
        };


        // Timer.schedule with a period runs at fixed delay: first tick after 2500 ms, then 2500 ms
        // after each run. A new Timer is made on each onCreateView because a cancelled Timer
        // cannot be scheduled again.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2500, 2500);


    }

    // cycles the footer banners every 3 seconds
    private void init2() {


        // Bound to the main thread for the same reason as the header handler, so Update2 can
        // change viewPagerLoginMain2.
        final Handler handler2 = new Handler();
        final Runnable Update2 = new Runnable() {
            @Override
            public void run() {
                // footerBannerImages is null until getFooterBannerImagesHandler stores the footer list.
                if (footerBannerImages == null) {
                    return;
                }
                com.example.home.welcome_joy.utils.Log.i("", "BaseActivityold onCreate banners: "+footerBannerImages.size());
                // With 4 footer images, pages 0 to 3 are shown in turn, then currentPage1 equals 4
                // and wraps to 0.
                if (currentPage1 == footerBannerImages.size()) {
                    currentPage1 = 0;
                }
                viewPagerLoginMain2.setCurrentItem(currentPage1++, true);
            }
        };


        // Runs on its own schedule, first after 3000 ms and then every 3000 ms, independent of the
        // header timer.
        swipeTimer2 = new Timer();
        swipeTimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                handler2.post(Update2);
            }
        }, 3000, 3000);
    }

    /**
     * Cancelling both timers stops any further runnables from being posted to the pagers once the
     * view is gone; both timers always exist here because onCreateView creates them before any
     * view can be destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipeTimer.cancel();
        swipeTimer2.cancel();
    }

    @Override
    public void onClick(View v) {

        // No case is listed, so every id reaches the default branch and nothing happens.
        switch (v.getId()) {

            default:
                break;
        }
    }


}
