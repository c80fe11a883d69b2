package com.example.home.welcome_joy.ui.fragment;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.TeamListModel;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ReportsBonanzaFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Spinner spinnerTeamType;
    private String teamPositionType;
    private String  teamPositionStatus;
    private TextView edtTeamBetweenDatesFromDate, edtTeamBetweenDatesToDate;
    private InterstitialAd mInterstitialAd;
    private int mYear, mMonth, mDay;
    private ArrayList<TeamListModel> teamList;
    private String memberID = "";
    private SharedPreferences userSharedPreferences;
    private TableLayout listViewTeam;
    private TableLayout listViewTeamChild;
    private String fromDate="";
    private String fromTo="";
    private SharedPreferences.Editor userEditor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_reports_bonanza, container, false);
        memberID = Utils.getMemberID(getContext());
        Log.i("", "TeamFragment onSelect teamPositionType : " + teamPositionType);
        listViewTeam = (TableLayout) view.findViewById(R.id.displayLinear);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        return view;
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        teamPositionType = spinnerTeamType.getItemAtPosition(i).toString();
        Log.i("", "TeamFragment onCLick teamPositionType : " + teamPositionType);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
