/*
 * Supplies the fragment for each page of a tabbed pager. Positions 0 to 4 map, in order, to the
 * affiliates, affiliate program, legal, bankers and receipt fragments, and each is created new
 * when the pager asks for it. The page count is the tab count passed in by the caller, not a fixed
 * five.
 */
package com.example.home.welcome_joy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.home.welcome_joy.ui.fragment.AffiliateProgramFragment;
import com.example.home.welcome_joy.ui.fragment.AffiliatesFragment;
import com.example.home.welcome_joy.ui.fragment.BankersFragment;
import com.example.home.welcome_joy.ui.fragment.LegalFragment;
import com.example.home.welcome_joy.ui.fragment.ReceiptFragment;

public class BrocherTabPagerAdapter extends FragmentPagerAdapter {
    int tabCount;

    public BrocherTabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        //Returning the current tabs
        switch (position) {
            case 0:
                return new AffiliatesFragment();
            case 1:
                return new AffiliateProgramFragment();
            case 2:
                return new LegalFragment();
            case 3:
                return new BankersFragment();
            case 4:
                return new ReceiptFragment();
            // Any position from 5 up gets null, so the tab count passed in must not exceed five.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
