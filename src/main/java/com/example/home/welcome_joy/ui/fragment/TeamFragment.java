/*
 * Shows the signed-in member's team as a table, one row per member, and opens a detail screen when
 * a row is tapped. onCreateView requests the list from the Genealogy API through
 * TeamListDatesParser and also loads an interstitial ad that appears as soon as it is ready. The
 * handler turns each returned TeamListModel into a TableRow of text cells. The last cell is hidden
 * and holds that member's ID. A tap writes that ID to user preferences and then starts
 * MyTeamListViewActivity.
 */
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
    /**
     * teamPositionType holds the text of the last spinner selection; it is logged but not sent in
     * any request.
     */
    private String teamPositionType, teamPositionStatus;
    private ArrayList<TeamListModel> teamList;
    private TableLayout listViewTeamChild;
    /**
     * The TableLayout that received rows are appended to; it is bound in onCreateView.
     */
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

        // The request carries only the member ID, so the whole team is fetched regardless of any
        // filter state.
        String teamListURL = String.format("https://members.example/api/Genealogy/GetTeamList?memberid=%s", memberID);
        new TeamListDatesParser(getContext(), teamBetweenDatesHandler, teamListURL, false, "");


        // The editor is kept for the row click handler, which stores the tapped member's ID
        // through it.
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();



        // Same interstitial setup as the support screen: the ad is shown from onAdLoaded once a
        // load completes.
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
        // Stores the chosen item's text, then repeats the same team request.
        teamPositionType = spinnerTeamType.getItemAtPosition(i).toString();

        Log.i("", "TeamFragment onCLick teamPositionType : " + teamPositionType);

        String teamListURL = String.format("https://members.example/api/Genealogy/GetTeamList?memberid=%s", memberID);
        new TeamListDatesParser(getContext(), teamBetweenDatesHandler, teamListURL, false, "");

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private Handler teamBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A late response after detachment is dropped, because getContext would no longer give
            // a usable context for new views.
            if (!isAdded()) return;
            Log.i("", "TeamFragment teamBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "TeamFragment teamBetweenDatesHandler msg.what: " + msg.what);
            // On what == 1 the bundle carries the team list under HttpResponse; anything else
            // shows the retry alert.
            if (msg.what == 1) {

                teamList = (ArrayList<TeamListModel>) msg.getData().getSerializable("HttpResponse");

                // An empty list adds no rows and shows no alert, so the table keeps whatever it
                // already held.
                int totalEntries = teamList.size();

                for (int i = 0; i < totalEntries; i++) {

                    // Row
                    TableRow row = new TableRow(getContext());

                    // setBackgroundResource below replaces this color, so the drawable is the
                    // background the user sees.
                    row.setBackgroundColor(Color.LTGRAY);
                    row.setPadding(10, 10, 10, 10);

                    row.setBackgroundResource(R.drawable.cell_shape_new);

                    TextView snoText = new TextView(getContext());
                    TextView dateOfJoinText = new TextView(getContext());
                    TextView userNameText = new TextView(getContext());
                    TextView nameText = new TextView(getContext());
                    TextView cityText = new TextView(getContext());
                    TextView districtText = new TextView(getContext());
                    TextView stateText = new TextView(getContext());
                    TextView sponsorText = new TextView(getContext());
                    TextView packageText = new TextView(getContext());
                    TextView viewText = new TextView(getContext());
                    TextView memberIDText = new TextView(getContext());

                    // The serial number is set as is, while the other data cells get two leading
                    // spaces as a visual gap.
                    snoText.setText(teamList.get(i).getSno());
                    snoText.setVisibility(View.VISIBLE);
                    snoText.setGravity(Gravity.CENTER);

                    dateOfJoinText.setText("  " + teamList.get(i).getDOJ());
                    dateOfJoinText.setGravity(Gravity.CENTER);
                    dateOfJoinText.setTextSize(16);

                    userNameText.setText("  " + teamList.get(i).getUsername());
                    userNameText.setGravity(Gravity.CENTER);
                    userNameText.setTextSize(16);

                    nameText.setText("  " + teamList.get(i).getName());
                    nameText.setGravity(Gravity.CENTER);
                    nameText.setTextSize(16);

                    cityText.setText("  " + teamList.get(i).getCity());
                    cityText.setGravity(Gravity.CENTER);
                    cityText.setTextSize(16);

                    districtText.setText("  " + teamList.get(i).getDistrict());
                    districtText.setGravity(Gravity.CENTER);
                    districtText.setTextSize(16);

                    stateText.setText("  " + teamList.get(i).getState());
                    stateText.setGravity(Gravity.CENTER);
                    stateText.setTextSize(16);

                    sponsorText.setText("  " + teamList.get(i).getSponsor());
                    sponsorText.setGravity(Gravity.CENTER);
                    sponsorText.setTextSize(16);

                    packageText.setText("  " + teamList.get(i).getPackage());
                    packageText.setGravity(Gravity.CENTER);
                    packageText.setTextSize(16);

                    // A constant label; tapping anywhere in the row acts on it, not only on this
                    // cell.
                    viewText.setText(" View ");
                    viewText.setPadding(5, 5, 5, 5);
                    viewText.setTextColor(Color.GREEN);
                    viewText.setTextSize(20);
                    viewText.setGravity(Gravity.CENTER);

                    // Hidden cell holding the member ID, read back on row click
                    memberIDText.setText(teamList.get(i).getMEMBERID());
                    // INVISIBLE, unlike GONE, keeps the cell in the row's layout; it stays a
                    // child, so the click handler can read it.
                    memberIDText.setVisibility(View.INVISIBLE);

                    // The order of these addView calls fixes each cell's child index; the member
                    // ID cell must stay eleventh, at index 10.
                    row.addView(snoText);
                    row.addView(dateOfJoinText);
                    row.addView(userNameText);
                    row.addView(nameText);
                    row.addView(cityText);
                    row.addView(districtText);
                    row.addView(stateText);
                    row.addView(sponsorText);
                    row.addView(packageText);
                    row.addView(viewText);
                    row.addView(memberIDText);

                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TableRow tableRow = (TableRow) v;
                            // Reads the hidden member ID cell by its fixed index; adding or moving
                            // a cell before it changes what is read here.
                            TextView tv = (TextView) tableRow.getChildAt(10);
                            Toast.makeText(getContext(), tv.getText().toString(), Toast.LENGTH_SHORT).show();

                            // commit writes synchronously, so the ID is saved before the next
                            // activity starts.
                            userEditor.putString("Team MemberID", tv.getText().toString());
                            userEditor.commit();

                            startActivity(new Intent(getContext(), MyTeamListViewActivity.class));


                        }
                    });


                    // Rows are appended without clearing the table, so each successful response
                    // adds its rows below any already shown.
                    listViewTeam.addView(row);
                }


            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
}
