/*
 * Lists one member's team as a table. The member ID stored under "Team MemberID" in the user
 * preferences is sent to TeamListDatesParser, whose reply reaches teamBetweenDatesHandler as a
 * Message. The handler turns each returned member into one TableRow in the displayLinear table.
 * onCreate also loads an interstitial ad and shows it once a load completes, and the back icon
 * only closes the screen.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.TeamListModel;
import com.example.home.welcome_joy.parser.TeamListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MyTeamListThirdLevelViewActivity extends Activity implements View.OnClickListener {
    private ImageView imgNotificationToolBarBack;
    private InterstitialAd mInterstitialAd;
    private ArrayList<TeamListModel> teamList;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private TableLayout listViewTeam;
    private TableLayout l1;
    /**
     * Empty by default. getString also yields an empty string when the preference key is absent,
     * and that empty value is sent as the memberid parameter.
     */
    private String memberID = "";
    private String packageID;

    /**
     * Built while the activity is created on the UI thread, so it may add views directly. A what
     * of 1 is treated as success, with an ArrayList of TeamListModel under "HttpResponse". Any
     * other value shows the alert dialog with the please-try-again text.
     */
    private Handler teamBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            Log.i("", "TeamFragment teamBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "TeamFragment teamBetweenDatesHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                teamList = (ArrayList<TeamListModel>) msg.getData().getSerializable("HttpResponse");
                int size = teamList.size();

                // Builds one row per member, appended after whatever rows the table already holds.
                // An empty list adds nothing and shows no message.
                for (int i = 0; i < teamList.size(); i++) {

                    TableRow row = new TableRow(MyTeamListThirdLevelViewActivity.this);
                    row.setBackgroundColor(Color.LTGRAY);
                    row.setPadding(10, 10, 10, 10);
                    row.setBackgroundResource(R.drawable.cell_shape_new);
                    TextView snoText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView dateOfJoinText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView userNameText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView nameText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView cityText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView districtText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView stateText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView sponsorText = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView packageText = new TextView(MyTeamListThirdLevelViewActivity.this);

                    snoText.setText(teamList.get(i).getSno());
                    snoText.setVisibility(View.VISIBLE);
                    snoText.setGravity(Gravity.CENTER);
                    // Each visible cell text gets a two-space prefix and is centred at text size
                    // 16.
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
                    // The order of these addView calls fixes the column order: join date, user
                    // name, name, city, district, state, sponsor, package.
                    row.addView(dateOfJoinText);
                    row.addView(userNameText);
                    row.addView(nameText);
                    row.addView(cityText);
                    row.addView(districtText);
                    row.addView(stateText);
                    row.addView(sponsorText);
                    row.addView(packageText);

                    listViewTeam.addView(row);


                }
            } else {
                Utils.showAlertDialog(MyTeamListThirdLevelViewActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_team_view);

        userSharedPreferences = PrefsConstants.getUserSharedPreferences(MyTeamListThirdLevelViewActivity.this);
        userEditor = userSharedPreferences.edit();

        // Names the member whose team is listed; the request URL is built from this value alone.
        memberID = userSharedPreferences.getString("Team MemberID", "");

        imgNotificationToolBarBack = (ImageView) findViewById(R.id.img_location_details_toolbar_back);

        listViewTeam = (TableLayout) findViewById(R.id.displayLinear);

        String teamListURL = String.format("https://portal.example/api/Genealogy/GetTeamList?memberid=%s", memberID);
        new TeamListDatesParser(MyTeamListThirdLevelViewActivity.this, teamBetweenDatesHandler, teamListURL, false, "");


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener shows the ad as soon as a load succeeds, without waiting for any user
        // action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialAdRequest);






        imgNotificationToolBarBack.setOnClickListener(this);

    }

    /**
     * The isLoaded check guards the show call, so calling this before a load has finished does
     * nothing.
     */
    private void showInterstitial() {
        // Show the ad if it's ready

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_location_details_toolbar_back:
                finish();
                break;
        }

    }
}
