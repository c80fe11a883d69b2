package com.example.home.welcome_joy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.home.welcome_joy.ui.fragment.FutureIncomeFragment;
import com.example.home.welcome_joy.ui.fragment.IncentivesFragment;
import com.example.home.welcome_joy.ui.fragment.ReportsBonanzaFragment;
import com.example.home.welcome_joy.ui.fragment.TeamFragment;

/**
 * Builds the four report tabs. Positions 0 to 3 map in order to incentive, bonanza, team and
 * future income.
 */
public class ReportsPagerAdapter extends FragmentPagerAdapter {

    int tabCount;

    // Constructor to the class
    public ReportsPagerAdapter(FragmentManager fm, int tabCount) {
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
                return new IncentivesFragment();
            case 1:
                return new ReportsBonanzaFragment();
            case 2:
                return new TeamFragment();
            case 3:
                return new FutureIncomeFragment();
        }
        // Positions past 3 have no page, so tabCount must be four or fewer.
        return null;
    }

    // Returns the number of pages
    @Override
    public int getCount() {
        return tabCount;
    }

}
