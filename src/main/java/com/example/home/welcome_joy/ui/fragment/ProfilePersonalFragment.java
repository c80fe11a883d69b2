/*
 * Shows the signed-in member's personal profile details. onCreateView inflates the layout, looks
 * up the text views, reads the member ID through Utils and starts a GetProfilePersonalInfoParser
 * request for that ID, passing getProfilePersonalInfoHandler as the callback. The reply arrives as
 * a Message whose Bundle holds strings under "HttpResponse..." keys. The handler copies those
 * strings into the String fields and then writes them into the views. A message can only be shown
 * after onCreateView has run, because the handler writes to the name, date-of-birth, email and
 * nominee views directly.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.parser.GetProfilePersonalInfoParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

public class ProfilePersonalFragment extends Fragment {

    private TextView txtProfilePersonalName;
    private EditText txtProfilePersonalDob,txtProfilePersonalEmail,txtProfilePersonalGender,txtProfilePersonalNominee,txtProfilePersonalRelation;
    /**
     * Starts as "" and is replaced in onCreateView before it is put into the request URL.
     */
    private String memberID = "";
    /**
     * Holds the last values copied from the handler's Bundle; each starts as "" and becomes null
     * if its key is missing, since Bundle.getString returns null for absent keys.
     */
    String userName = "";
    String gender = "";
    String dob = "";
    String emailId = "";
    String gardian = "";
    String nomimee = "";
    String relation = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.layout_profile_personal, container, false);
        txtProfilePersonalName = (TextView) view.findViewById(R.id.txt_profile_personal_name);
        txtProfilePersonalDob = (EditText) view.findViewById(R.id.txt_profile_personal_dob);
        txtProfilePersonalEmail = (EditText) view.findViewById(R.id.txt_profile_personal_email);
        txtProfilePersonalNominee = (EditText) view.findViewById(R.id.txt_profile_personal_nominee);

        memberID = Utils.getMemberID(getActivity());

        com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment onCreate memberID: " + memberID);

        // The %s is replaced by memberID as the final path segment, so the ID "M1" gives a URL
        // ending in /GetPersonalProfileInfo/M1.
        String profilePersonalInfoURL = String.format("https://backend.example/api/welcome/api/Profile/GetPersonalProfileInfo/%s", memberID);
        // The parser object is not kept; its result reaches the fragment only through the handler
        // passed here.
        new GetProfilePersonalInfoParser(getActivity(), getProfilePersonalInfoHandler,
                profilePersonalInfoURL, false, "");
        return view;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public ProfilePersonalFragment() {
        //Empty Constructor
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here, so the profile is fetched only when the view is created.
        super.onResume();

    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper, so
     * handleMessage runs on that thread, normally the main thread, where views may be updated.
     */
    private Handler getProfilePersonalInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseUserName"));
            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler msg.what: " + msg.what);

            userName = msg.getData().getString("HttpResponseUserName");
            gender = msg.getData().getString("HttpResponseGender");
            dob = msg.getData().getString("HttpResponseDOB");
            emailId = msg.getData().getString("HttpResponseEmailId");
            gardian = msg.getData().getString("HttpResponseGardian");
            nomimee = msg.getData().getString("HttpResponseNomimee");
            relation = msg.getData().getString("HttpResponseRelation");


            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler userName: " + userName);
            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler gender: " + gender);
            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler DOB: " + dob);
            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler emailId: " + emailId);
            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler gardian: " + gardian);
            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler nominee: " + nomimee);
            com.example.home.welcome_joy.utils.Log.i("", "ProfilePersonalFragment getProfilePersonalInfoHandler relation: " + relation);


            // The views are filled for every message, whatever its msg.what value.
            txtProfilePersonalName.setText(userName);
            // gender and relation views are never bound in onCreateView
            if (txtProfilePersonalGender != null) {
                txtProfilePersonalGender.setText(gender);
            }
            txtProfilePersonalDob.setText(dob);
            txtProfilePersonalEmail.setText(emailId);
            txtProfilePersonalNominee.setText(nomimee);
            if (txtProfilePersonalRelation != null) {
                txtProfilePersonalRelation.setText(relation);
            }


            if (msg.what == 1) {
            }
        }
    };

}
