/*
 * Builds the reports screen as a four-page pager. It adds four tabs in a fixed order and gives
 * their count to ReportsPagerAdapter as its page count. It then links tab selection and page
 * changes both ways, so tab position n always shows the adapter's page n.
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
import com.example.home.welcome_joy.adapter.ReportsPagerAdapter;
import com.example.home.welcome_joy.constants.AppConstants;

/**
 * Reports tabs: incentives, bonanza, referral list and future income.
 */
public class ReportsFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public ReportsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_tab_pager, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        // The tab order follows the pages of ReportsPagerAdapter.
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_INCENTIVES));
        tabLayout.addTab(tabLayout.newTab().setText("Bonanza"));
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_TEAM));
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_FUTURE_INCOME));

        // The adapter is created after the four addTab calls, so it receives 4 as its page count;
        // reordering these lines would pass a smaller count.
        viewPager.setAdapter(new ReportsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // Swiping to a page selects the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab moves the pager to that page.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return rootView;
    }
}
