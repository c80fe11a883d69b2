/*
 * Loads the team list for a member ID taken from the shared user preferences and shows each member
 * as a tappable row in a table. onCreate builds the request URL and hands it with
 * teamBetweenDatesHandler to TeamListDatesParser; the handler then receives the result as a
 * serialized list and builds the rows on the UI thread. Tapping a row stores that member's ID
 * under the same preference key this screen reads and opens MyTeamListThirdLevelViewActivity.
 * onCreate also loads an interstitial ad and shows it as soon as it is ready, and the toolbar back
 * icon closes the screen.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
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

public class MyTeamListViewActivity extends Activity implements View.OnClickListener{
    private ImageView imgNotificationToolBarBack;
    private ImageView imgBonanzaToolBarBack;
    private ImageView imgWebviewToolbarBack;
    private TextView txtWebviewAccept;
    private WebView webView;
    private int mYear,mMonth,mDay;
    private ListView listViewBonanza;
    private ListView listViewWalletBalance;
    private String memberID="";
    private String packageID;
    private ArrayList<TeamListModel> bonanzaList;
    private TextView edtBonanzaBetweenDatesFromDate;
    private TextView edtBonanzaBetweenDatesToDate;
    private String fromDate;
    private String fromTo;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private TableLayout listViewTeam;
    private ArrayList<TeamListModel> teamList;
    private TableLayout l1;
    private TableRow row;

    private InterstitialAd mInterstitialAd;


    /**
     * Created with the no-argument Handler constructor while the activity is being set up, so it
     * is tied to the main thread's looper and handleMessage may safely create and add views to
     * listViewTeam.
     */
    private Handler teamBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "TeamFragment teamBetweenDatesHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "TeamFragment teamBetweenDatesHandler msg.what: " + msg.what);

            // what == 1 means the parser delivered a result, and the list is read from the
            // "HttpResponse" key of the message data; any other value only shows a retry alert.
            if (msg.what == 1) {
                teamList = (ArrayList<TeamListModel>) msg.getData().getSerializable("HttpResponse");
                int listCount=teamList.size();

                // One TableRow is built per team member, with cells in a fixed order: serial
                // number, join date, username, name, city, district, state, sponsor, package, a
                // "View" label and the member ID.
                for(int i=0;i<teamList.size();i++) {
                    TableRow row = new TableRow(MyTeamListViewActivity.this);
                    row.setBackgroundColor(Color.LTGRAY);
                    row.setPadding(10, 10, 10, 10);
                    row.setBackgroundResource(R.drawable.cell_shape_new);


                    // Creating a TextView to add to the row

                    TextView mno = new TextView(MyTeamListViewActivity.this);

                    TextView dateOfJoin = new TextView(MyTeamListViewActivity.this);
                    TextView userName = new TextView(MyTeamListViewActivity.this);
                    TextView title = new TextView(MyTeamListViewActivity.this);
                    TextView city = new TextView(MyTeamListViewActivity.this);
                    TextView district = new TextView(MyTeamListViewActivity.this);
                    TextView state = new TextView(MyTeamListViewActivity.this);
                    TextView sponsorName = new TextView(MyTeamListViewActivity.this);
                    TextView packageText = new TextView(MyTeamListViewActivity.this);
                    TextView viewText = new TextView(MyTeamListViewActivity.this);
                    TextView memberIDText=new TextView(MyTeamListViewActivity.this);

                    // Unlike the other visible cells, the serial number gets no leading two-space
                    // padding and keeps the default text size.
                    mno.setText(teamList.get(i).getSno());
                    mno.setVisibility(View.VISIBLE);
                    mno.setGravity(Gravity.CENTER);

                    dateOfJoin.setText("  " + teamList.get(i).getDOJ());
                    dateOfJoin.setGravity(Gravity.CENTER);
                    dateOfJoin.setTextSize(16);

                    userName.setText("  " + teamList.get(i).getUsername());
                    userName.setGravity(Gravity.CENTER);
                    userName.setTextSize(16);

                    title.setText("  " + teamList.get(i).getName());
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(16);

                    city.setText("  " + teamList.get(i).getCity());
                    city.setGravity(Gravity.CENTER);
                    city.setTextSize(16);

                    district.setText("  " + teamList.get(i).getDistrict());
                    district.setGravity(Gravity.CENTER);
                    district.setTextSize(16);

                    state.setText("  " + teamList.get(i).getState());
                    state.setGravity(Gravity.CENTER);
                    state.setTextSize(16);

                    sponsorName.setText("  " + teamList.get(i).getSponsor());
                    sponsorName.setGravity(Gravity.CENTER);
                    sponsorName.setTextSize(16);

                    packageText.setText("  " + teamList.get(i).getPackage());
                    packageText.setGravity(Gravity.CENTER);
                    packageText.setTextSize(16);

                    // The "View" cell is only a label and has no listener of its own; taps
                    // anywhere in the row go to the row's click listener.
                    viewText.setText(" View ");
                    viewText.setPadding(5,5,5,5);
                    viewText.setTextColor(Color.GREEN);
                    viewText.setTextSize(24);
                    viewText.setGravity(Gravity.CENTER);

                    memberIDText.setText(teamList.get(i).getMEMBERID());
                    // INVISIBLE hides the text but keeps the view as a child of the row, so the
                    // click listener can still read the ID from it.
                    memberIDText.setVisibility(View.INVISIBLE);

                    // Add the TextView to the new row

                    row.addView(mno);
                    // The addView order fixes child indices: mno is 0, dateOfJoin 1, and so on up
                    // to viewText 9 and memberIDText 10. Inserting or reordering a cell changes
                    // the index the click listener reads.
                    row.addView(dateOfJoin);
                    row.addView(userName);
                    row.addView(title);
                    row.addView(city);
                    row.addView(district);
                    row.addView(state);
                    row.addView(sponsorName);
                    row.addView(packageText);

                    row.addView(viewText);
                    row.addView(memberIDText);

                    // One listener per row; it takes its data from the tapped row's own views
                    // rather than from teamList, so it does not depend on the loop index.
                    row.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Child 10 is the hidden member ID column
                                TableRow selectedRow = (TableRow) v;
                                TextView tv1 = (TextView)selectedRow.getChildAt(10);
                                // This overwrites the "Team MemberID" value that onCreate read for
                                // this screen. commit writes synchronously, so the new ID is
                                // stored before startActivity runs.
                                userEditor.putString("Team MemberID",tv1.getText().toString());
                                userEditor.commit();
                                Intent intent=new Intent(MyTeamListViewActivity.this,MyTeamListThirdLevelViewActivity.class);
                                startActivity(intent);

                            }

                    });
                    // Rows are appended to whatever listViewTeam already holds, with no clearing
                    // first, so each successful message adds another full set of rows.
                    listViewTeam.addView(row);
                    }

                }else{

            // Any non-success message shows a generic alert and leaves the table as it was.
            Utils.showAlertDialog(MyTeamListViewActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
        }
        }
    };




    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_team_view);


        userSharedPreferences = PrefsConstants.getUserSharedPreferences(MyTeamListViewActivity.this);
        userEditor=userSharedPreferences.edit();
        // This is the same preference key the row click listener writes, so this screen shows the
        // team of whichever member was tapped most recently.
        memberID=userSharedPreferences.getString("Team MemberID","");
        imgNotificationToolBarBack=(ImageView)findViewById(R.id.img_location_details_toolbar_back);
        listViewTeam=(TableLayout)findViewById(R.id.displayLinear);

        String url = String.format("https://mlm-portal.example/api/Genealogy/GetTeamList?memberid=%s", memberID);
        // The parser is not kept in a field. Its result comes back only through
        // teamBetweenDatesHandler, which the constructor receives together with the URL.
        TeamListDatesParser teamListDatesParser = new TeamListDatesParser(MyTeamListViewActivity.this,teamBetweenDatesHandler,url,false,"");

        mInterstitialAd = new InterstitialAd(this);


        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest = new AdRequest.Builder().build();


        mInterstitialAd.loadAd(adRequest);

        // The listener calls showInterstitial as soon as an ad finishes loading, so the ad appears
        // over the team list without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

                showInterstitial();
            }
        });
        // This request is issued after the listener is attached, so its completion reaches
        // onAdLoaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        imgNotificationToolBarBack.setOnClickListener(this);
    }

    private void showInterstitial(){
        // show is called only when isLoaded reports a ready ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back icon has this activity as its listener, so this switch has a
        // single case.
        switch (v.getId()){
            case R.id.img_location_details_toolbar_back:
                finish();
                break;
        }
    }
}
