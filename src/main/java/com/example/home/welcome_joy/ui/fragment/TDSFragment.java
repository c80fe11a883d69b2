/*
 * Displays a fixed placeholder layout with no data, listeners or state.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.home.welcome_joy.R;

public class TDSFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_development, container, false);

        return rootView;
    }
}
