package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.TeamListModel;
import com.example.home.welcome_joy.parser.TeamListDatesParser;
import com.example.home.welcome_joy.ui.activity.MyTeamListViewActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class TeamFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String memberID = "";
    private Spinner spinnerTeamType;
    private String teamPositionType, teamPositionStatus;
    private ArrayList<TeamListModel> teamList;
    private TableLayout listViewTeamChild;
    private TableLayout listViewTeam;
    private TextView edtTeamBetweenDatesFromDate, edtTeamBetweenDatesToDate;
    private String fromDate, fromTo;
    private int mYear, mMonth, mDay;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_team, container, false);
        memberID = Utils.getMemberID(getContext());

        Log.i("", "TeamFragment onSelect teamPositionType : " + teamPositionType);

        listViewTeam = (TableLayout) rootView.findViewById(R.id.displayLinear);

        String validateLogin = String.format("https://members.example/api/Genealogy/GetTeamList?memberid=%s", memberID);
        new TeamListDatesParser(getContext(), teamBetweenDatesHandler, validateLogin, false, "");


        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();



        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        return rootView;
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        teamPositionType = spinnerTeamType.getItemAtPosition(i).toString();

        Log.i("", "TeamFragment onCLick teamPositionType : " + teamPositionType);

        String validateLogin = String.format("https://members.example/api/Genealogy/GetTeamList?memberid=%s", memberID);
        new TeamListDatesParser(getContext(), teamBetweenDatesHandler, validateLogin, false, "");

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private Handler teamBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) return;
            Log.i("", "TeamFragment teamBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "TeamFragment teamBetweenDatesHandler msg.what: " + msg.what);
            if (msg.what == 1) {

                teamList = (ArrayList<TeamListModel>) msg.getData().getSerializable("HttpResponse");

                int totalEntries = teamList.size();

                for (int i = 0; i < totalEntries; i++) {

                    // Row
                    TableRow row = new TableRow(getContext());

                    row.setBackgroundColor(Color.LTGRAY);
                    row.setPadding(10, 10, 10, 10);

                    row.setBackgroundResource(R.drawable.cell_shape_new);

                    TextView TextView1 = new TextView(getContext());
                    TextView TextView2 = new TextView(getContext());
                    TextView TextView3 = new TextView(getContext());
                    TextView TextView4 = new TextView(getContext());
                    TextView TextView5 = new TextView(getContext());
                    TextView TextView6 = new TextView(getContext());
                    TextView TextView7 = new TextView(getContext());
                    TextView TextView8 = new TextView(getContext());
                    TextView TextView9 = new TextView(getContext());
                    TextView TextView10 = new TextView(getContext());
                    TextView TextView11 = new TextView(getContext());

                    TextView1.setText(teamList.get(i).getSno());
                    TextView1.setVisibility(View.VISIBLE);
                    TextView1.setGravity(Gravity.CENTER);

                    TextView2.setGravity(Gravity.CENTER);
                    TextView2.setText("  " + teamList.get(i).getDOJ());
                    TextView2.setGravity(Gravity.CENTER);
                    TextView2.setTextSize(16);

                    TextView3.setText("  " + teamList.get(i).getUsername());
                    TextView3.setGravity(Gravity.CENTER);
                    TextView3.setTextSize(16);

                    TextView4.setText("  " + teamList.get(i).getName());
                    TextView4.setGravity(Gravity.CENTER);
                    TextView4.setTextSize(16);

                    TextView5.setText("  " + teamList.get(i).getCity());
                    TextView5.setGravity(Gravity.CENTER);
                    TextView5.setTextSize(16);

                    TextView6.setText("  " + teamList.get(i).getDistrict());
                    TextView6.setGravity(Gravity.CENTER);
                    TextView6.setTextSize(16);

                    TextView7.setText("  " + teamList.get(i).getState());
                    TextView7.setGravity(Gravity.CENTER);
                    TextView7.setTextSize(16);

                    TextView8.setText("  " + teamList.get(i).getSponsor());
                    TextView8.setGravity(Gravity.CENTER);
                    TextView8.setTextSize(16);

                    TextView9.setText("  " + teamList.get(i).getPackage());
                    TextView9.setGravity(Gravity.CENTER);
                    TextView9.setTextSize(16);

                    TextView9.setText("  " + teamList.get(i).getPackage());
                    TextView9.setGravity(Gravity.CENTER);
                    TextView9.setTextSize(16);

                    TextView10.setText(" View ");
                    TextView10.setPadding(5, 5, 5, 5);
                    TextView10.setTextColor(Color.GREEN);
                    TextView10.setTextSize(20);
                    TextView10.setGravity(Gravity.CENTER);

                    // Hidden cell holding the member ID, read back on row click
                    TextView11.setText(teamList.get(i).getMEMBERID());
                    TextView11.setVisibility(View.INVISIBLE);

                    row.addView(TextView1);
                    row.addView(TextView2);
                    row.addView(TextView3);
                    row.addView(TextView4);
                    row.addView(TextView5);
                    row.addView(TextView6);
                    row.addView(TextView7);
                    row.addView(TextView8);
                    row.addView(TextView9);
                    row.addView(TextView10);
                    row.addView(TextView11);

                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            View clickedChild = v;
                            TableRow tableRow = (TableRow) clickedChild;
                            TextView tv = (TextView) tableRow.getChildAt(10);
                            Toast.makeText(getContext(), tv.getText().toString(), Toast.LENGTH_SHORT).show();

                            userEditor.putString("Team MemberID", tv.getText().toString());
                            userEditor.commit();

                            startActivity(new Intent(getContext(), MyTeamListViewActivity.class));


                        }
                    });


                    listViewTeam.addView(row);
                }


            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
}
