/*
 * Builds the brochures screen as a five-page pager with tabs. It inflates the shared tab-pager
 * layout, adds five titled tabs, and passes the tab count to BrocherTabPagerAdapter as its page
 * count. It then links tabs and pages in both directions, so swiping moves the selected tab and
 * tapping a tab moves the pager.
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
import com.example.home.welcome_joy.adapter.BrocherTabPagerAdapter;
import com.example.home.welcome_joy.constants.AppConstants;

/**
 * Brouchers tabs: brouchers, affiliate program, legal, our banks and receipt.
 */
public class BrouchersTabFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public BrouchersTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_tab_pager, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        // The tab order follows the pages of BrocherTabPagerAdapter.
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_OFFERS));
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_AFFILIATE));
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_HELP));
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_BANKERS));
        tabLayout.addTab(tabLayout.newTab().setText(AppConstants.ACTIVITY_RECEIPT));

        // The page count is read from tabLayout.getTabCount(), so every addTab call must come
        // before this line: with five tabs the adapter gets five, and a sixth tab would make six
        // pages. The child fragment manager keeps the page fragments owned by this fragment rather
        // than by the activity.
        viewPager.setAdapter(new BrocherTabPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // When a page is swiped in, this listener selects the matching tab; without it the
        // highlighted tab would stay where it was.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // When a tab is tapped, this listener sets the pager's current item to that tab's
        // position. This is the reverse of the link on the line above.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return rootView;
    }
}
