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
    private String memberID = "";
    private String packageID;

    private Handler teamBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            Log.i("", "TeamFragment teamBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "TeamFragment teamBetweenDatesHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                teamList = (ArrayList<TeamListModel>) msg.getData().getSerializable("HttpResponse");
                int size = teamList.size();

                for (int i = 0; i < teamList.size(); i++) {

                    TableRow row = new TableRow(MyTeamListThirdLevelViewActivity.this);
                    row.setBackgroundColor(Color.LTGRAY);
                    row.setPadding(10, 10, 10, 10);
                    row.setBackgroundResource(R.drawable.cell_shape_new);
                    TextView TextView1 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView2 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView3 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView4 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView5 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView6 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView7 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView8 = new TextView(MyTeamListThirdLevelViewActivity.this);
                    TextView TextView9 = new TextView(MyTeamListThirdLevelViewActivity.this);

                    TextView1.setText(teamList.get(i).getSno());
                    TextView1.setVisibility(View.VISIBLE);
                    TextView1.setGravity(Gravity.CENTER);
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
                    row.addView(TextView2);
                    row.addView(TextView3);
                    row.addView(TextView4);
                    row.addView(TextView5);
                    row.addView(TextView6);
                    row.addView(TextView7);
                    row.addView(TextView8);
                    row.addView(TextView9);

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

        memberID = userSharedPreferences.getString("Team MemberID", "");

        imgNotificationToolBarBack = (ImageView) findViewById(R.id.img_location_details_toolbar_back);

        listViewTeam = (TableLayout) findViewById(R.id.displayLinear);

        String validateLogin = String.format("https://portal.example/api/Genealogy/GetTeamList?memberid=%s", memberID);
        new TeamListDatesParser(MyTeamListThirdLevelViewActivity.this, teamBetweenDatesHandler, validateLogin, false, "");


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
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
