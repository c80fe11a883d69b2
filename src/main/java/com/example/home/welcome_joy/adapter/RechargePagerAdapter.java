package com.example.home.welcome_joy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.home.welcome_joy.ui.fragment.RechargeDTHFragment;
import com.example.home.welcome_joy.ui.fragment.RechargeDataCardFragment;
import com.example.home.welcome_joy.ui.fragment.RechargeMobileFragment;
import com.example.home.welcome_joy.ui.fragment.RechargePostpaidFragment;
import com.example.home.welcome_joy.ui.fragment.RechargeTransactionhistoryFragment;

/**
 * Builds the five recharge tabs. Positions 0 to 4 map in order to mobile, DTH, data card, postpaid
 * and transaction history.
 */
public class RechargePagerAdapter extends FragmentPagerAdapter {

    int tabCount;

    // Constructor to the class
    public RechargePagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    // When requested, this adapter returns a Fragment,
    // associated with a single page
    @Override
    public Fragment getItem(int position) {

        // If the position is as follows, set fragment to the corresponding page
        switch (position) {
            case 0:
                return new RechargeMobileFragment();
            case 1:
                return new RechargeDTHFragment();
            case 2:
                return new RechargeDataCardFragment();
            case 3:
                return new RechargePostpaidFragment();
            case 4:
                return new RechargeTransactionhistoryFragment();
        }
        // Any position past 4 has no page, so tabCount must be five or fewer.
        return null;
    }

    // Returns the number of pages
    @Override
    public int getCount() {
        // The page count comes from the caller, not from the switch above.
        return tabCount;
    }

}
