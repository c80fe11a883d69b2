/*
 * Builds the media screen as two tabbed pages using a nested FragmentPagerAdapter. Calling
 * setupWithViewPager creates the tabs from the adapter's page titles, so the tab count and labels
 * come only from TITLES. The first page is MediaManagementFragment and the second
 * MediaYoutubeFragment.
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
 * Media tabs: the channel's advert videos (MediaManagementFragment) and the management videos
 * (MediaYoutubeFragment).
 */
public class MediaFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public MediaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_tab_pager, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        viewPager.setAdapter(new MediaPagerAdapter(getChildFragmentManager()));
        // Replaces any existing tabs with one tab per adapter page, labelled by getPageTitle, and
        // keeps the selected tab and the page in step.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * Declared static so the adapter holds no reference to the enclosing fragment.
     */
    private static class MediaPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length is the page count. Index 0 pairs with MediaManagementFragment and index 1
         * with MediaYoutubeFragment.
         */
        private static final String[] TITLES = {AppConstants.TAB_ADVT, "Management Videos"};

        MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gets MediaYoutubeFragment, so a third title would also
            // show that page unless a branch is added here.
            if (position == 0) {
                return new MediaManagementFragment();
            }
            return new MediaYoutubeFragment();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
