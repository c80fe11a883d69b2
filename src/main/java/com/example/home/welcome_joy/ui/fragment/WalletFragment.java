/*
 * Builds the wallet screen as five tabbed pages with a nested FragmentPagerAdapter.
 * setupWithViewPager makes the tabs from TITLES through getPageTitle. getItem maps each position
 * to its page fragment, so the order of TITLES and the order of the switch cases must stay the
 * same.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.AppConstants;

/**
 * Wallet tabs: top-up form, top-up status list, transfer, withdraw and transactions.
 * WalletTopUpStatusFragment holds the top-up form and WalletTopUpFragment the status list.
 */
public class WalletFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public WalletFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_tab_pager, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager()));
        // Creates one tab per adapter page, labelled from getPageTitle, and keeps the tab and the
        // page synchronised.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    private static class WalletPagerAdapter extends FragmentPagerAdapter {

        /**
         * Position n shows TITLES[n] over the fragment that getItem returns for n. Title 0 is
         * TAB_WALLET_RECHARGE over WalletTopUpStatusFragment, and title 1 is "Top Up Status" over
         * WalletTopUpFragment.
         */
        private static final String[] TITLES = {AppConstants.TAB_WALLET_RECHARGE, "Top Up Status",
                AppConstants.TAB_WALLET_TRANSFER, "Withdraw", "Transactions"};

        WalletPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each have their own case. The default covers position 4, the
            // transactions page, and would also cover any further title added to TITLES.
            switch (position) {
                case 0:
                    return new WalletTopUpStatusFragment();
                case 1:
                    return new WalletTopUpFragment();
                case 2:
                    return new WalletTransferFragment();
                case 3:
                    return new WalletWithdrawFragment();
                default:
                    return new WalletTransactionFragment();
            }
        }

        @Override
        public int getCount() {
            // Five titles give five pages. Adding a title adds a page, and that page falls into
            // the default case of getItem.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
