/*
 * Lists broadcast videos from a YouTube Data API search, newest first and at most 25 results,
 * under a banner ad. onCreateView starts the request through BroadCastListParser with
 * getBroadCastListHandler, which stores the returned list in advtListArray and binds it to the
 * list view. Tapping a row opens AdvtDetailsActivity with the whole list and the row position.
 * When that activity returns RESULT_OK the same search is sent again, and the handler rebinds the
 * new list.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.AdvtListAdapter;
import com.example.home.welcome_joy.models.AdvtModel;
import com.example.home.welcome_joy.parser.BroadCastListParser;
import com.example.home.welcome_joy.ui.activity.AdvtDetailsActivity;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MediaManagementFragment extends Fragment implements AdapterView.OnItemClickListener{

    private ListView listViewAdvt;
    /**
     * Rebuilt on each successful response that has items.
     */
    private AdvtListAdapter advtListAdapter;
    private TextView txtRecordsCount;
    /**
     * Last list received; a row tap sends all of it to the details screen.
     */
    private ArrayList<AdvtModel> advtListArray;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_advt, container, false);

        listViewAdvt = (ListView)view.findViewById(R.id.list);
        txtRecordsCount = (TextView)view.findViewById(R.id.txt_records_count);
        mAdView=(AdView)view.findViewById( R.id.ad_view);

        mAdView.loadAd( new AdRequest.Builder().build() );

        listViewAdvt.setOnItemClickListener(this);

        // The search asks for the snippet part, ordered by date, at most 25 results, and starts as
        // soon as the view is created.
        String getBroadCastListURL = String.format("https://www.googleapis.com/youtube/v3/search?order=date&part=snippet&channelId=YOUR_CHANNEL_ID&maxResults=25&key=YOUR_API_KEY");
        new BroadCastListParser(getActivity(), getBroadCastListHandler, getBroadCastListURL, false, "");

        return view;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    private Handler getBroadCastListHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // A reply can come after the fragment is detached; returning early skips all view and
            // context work.
            if (!isAdded()) return;

            Log.i("", "AdvtFragment getBroadCastListHandler HttpResponse: " + (msg.getData()).getSerializable("HttpResponse"));
            Log.i("", "AdvtFragment getBroadCastListHandler msg.what: " + msg.what);

            switch (msg.what) {
                case 1:
                    // Unchecked cast: the HttpResponse entry has to be an ArrayList of AdvtModel,
                    // or this throws ClassCastException.
                    advtListArray = (ArrayList<AdvtModel>) (msg.getData()).getSerializable("HttpResponse");
                    Log.i("", "AdvtFragment getBroadCastListHandler size: " + advtListArray.size());

                    int size = advtListArray.size();
                    if(size >0){
                        // Only logs each item's ID, type, text, file URL and YouTube URL; the last
                        // two lines share the getFileURL label.
                        for(int i = 0; i < advtListArray.size(); i++) {
                            Log.i("", "AdvtFragment getBroadCastListHandler getAdvtID: " + advtListArray.get(i).getAdvtID());
                            Log.i("", "AdvtFragment getBroadCastListHandler getAdvtType: " + advtListArray.get(i).getAdvtType());
                            Log.i("", "AdvtFragment getBroadCastListHandler getText: " + advtListArray.get(i).getText());
                            Log.i("", "AdvtFragment getBroadCastListHandler getFileURL: " + advtListArray.get(i).getFileURL());
                            Log.i("", "AdvtFragment getBroadCastListHandler getFileURL: " + advtListArray.get(i).getYoutubeUrl());
                        }

                        // The records-count label shows only when the list has items and
                        // Utils.isEveningTime returns true; otherwise it is hidden.
                        if (Utils.isEveningTime()){
                            txtRecordsCount.setVisibility(View.VISIBLE);
                        }else
                        {
                            txtRecordsCount.setVisibility(View.GONE);
                        }

                        // A new adapter for each response replaces the rows shown before.
                        advtListAdapter = new AdvtListAdapter(getActivity(), advtListArray);
                        listViewAdvt.setAdapter(advtListAdapter);
                    }else
                    {
                        // An empty list hides the label but keeps the current adapter, so any
                        // earlier rows stay on screen.
                        txtRecordsCount.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Any what other than 1 shows a short retry toast and changes no views.
                    Toast.makeText(getActivity(), "Please try again...", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent advtDetailsActivity = new Intent(getActivity(), AdvtDetailsActivity.class);
        // The details screen receives every item, not just the tapped one, with the position
        // marking which was chosen.
        advtDetailsActivity.putExtra("AdvtDetails", advtListArray);
        advtDetailsActivity.putExtra("AdvtDetailsPosition", position);
        // 1111 is the request code that onActivityResult checks for.
        startActivityForResult(advtDetailsActivity, 1111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1111) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK for request 1111 fetches again; this is the same search as in
                // onCreateView, and its reply goes through getBroadCastListHandler once more.
                String getBroadCastListURL = String.format("https://www.googleapis.com/youtube/v3/search?order=date&part=snippet&channelId=YOUR_CHANNEL_ID&maxResults=25&key=YOUR_API_KEY", Utils.getMemberID(getActivity()));
                new BroadCastListParser(getActivity(), getBroadCastListHandler, getBroadCastListURL, false, "");
            }//if resultCode ends here
        }//if requestCode ends here
    }//onactivityRSult ends here

}//MediaManagementFragment
