/*
 * Builds the recharge screen as a five-page pager. The five tab labels are fixed strings, and
 * their count becomes RechargePagerAdapter's page count. Two listeners keep the selected tab and
 * the visible page in step in both directions.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.RechargePagerAdapter;

/**
 * Recharge tabs: mobile, DTH, data card, postpaid and transaction history.
 */
public class RechargeFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public RechargeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_tab_pager, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        // The tab order follows the pages of RechargePagerAdapter.
        tabLayout.addTab(tabLayout.newTab().setText("Mobile"));
        tabLayout.addTab(tabLayout.newTab().setText("DTH"));
        tabLayout.addTab(tabLayout.newTab().setText("Data Card"));
        tabLayout.addTab(tabLayout.newTab().setText("Postpaid"));
        tabLayout.addTab(tabLayout.newTab().setText("History"));

        // The tab count, five here, is passed as the page count, so tabs must be added before the
        // adapter is created.
        viewPager.setAdapter(new RechargePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // Selects the matching tab whenever the user swipes to another page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Moves the pager to the page of whichever tab the user taps.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return rootView;
    }
}
