/*
 * Shows the member's bonanza report as a table. When the view is built it requests every record
 * from a fixed start date through today for the stored member ID. It also starts an interstitial
 * ad that shows itself once loaded. bonanzaBetweenDatesHandler turns each returned record into one
 * table row of four cells, or shows an alert on failure. The spinner and click callbacks only
 * record or read a value and do not change the query.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.SharedPreferences;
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

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.BonanzaModel;
import com.example.home.welcome_joy.models.TeamListModel;
import com.example.home.welcome_joy.parser.BonanzaListDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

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
    /**
     * Rows are only ever appended here; nothing removes earlier rows.
     */
    private TableLayout listViewBonanza;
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
        listViewBonanza = (TableLayout) view.findViewById(R.id.displayLinear);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(getContext());
        userEditor = userSharedPreferences.edit();

        // The range is fixed in code instead of coming from the date fields, so every visit loads
        // the full history.
        fromDate = "2001-01-01";
        // Today's date in yyyy-MM-dd form, built with the device's default locale and time zone.
        fromTo = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // Neither date is user-typed, and both already use URL-safe characters, so they are
        // inserted without encoding.
        String bonanzaURL = String.format("https://app-backend.example/api/DashBoard/GETBonanza?fromdate=%s&Todate=%s&Memeberid=%s", fromDate, fromTo, memberID);
        // Constructing the parser starts the request, and the rows are filled only when
        // bonanzaBetweenDatesHandler gets the reply.
        new BonanzaListDatesParser(getContext(), bonanzaBetweenDatesHandler, bonanzaURL, false, "");

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id_welcomjoy_id_new_one));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        // Showing from onAdLoaded means the interstitial appears as soon as a load completes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        return view;
    }

    /**
     * isLoaded guards show, so an early call does nothing.
     */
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
        // Reads the label from spinnerTeamType rather than from the adapterView argument, and
        // stores it without starting a new query.
        teamPositionType = spinnerTeamType.getItemAtPosition(i).toString();
        Log.i("", "TeamFragment onCLick teamPositionType : " + teamPositionType);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so the table is built on
     * that thread.
     */
    private Handler bonanzaBetweenDatesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 means success, and "HttpResponse" then holds the list of records.
            if (msg.what == 1) {
                ArrayList<BonanzaModel> bonanzaList = (ArrayList<BonanzaModel>) msg.getData().getSerializable("HttpResponse");
                // One row per record, so an empty list adds nothing and shows no message.
                for (int i = 0; i < bonanzaList.size(); i++) {
                    // Row
                    TableRow row = new TableRow(getContext());
                    row.setPadding(10, 10, 10, 10);
                    row.setBackgroundResource(R.drawable.cell_shape_new);
                    // Cell order is date, pairs, reward and gross amount, and it must match the
                    // header columns in the layout.
                    String[] cells = {bonanzaList.get(i).getDate(), bonanzaList.get(i).getPairs(), bonanzaList.get(i).getReward(), bonanzaList.get(i).getGrossamount()};
                    for (String cell : cells) {
                        TextView textView = new TextView(getContext());
                        // Two leading spaces pad each value, so a reward of "50" is shown as "
                        // 50".
                        textView.setText("  " + cell);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(16);
                        row.addView(textView);
                    }
                    listViewBonanza.addView(row);
                }
            } else {
                // Any other what value shows the shared try-again alert.
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
}
