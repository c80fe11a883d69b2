/*
 * Shows the signed-in member's genealogy tree as a list and runs two follow-up lookups against it.
 * onCreateView reads the stored member id and username and starts GenealogyParser, which reports
 * to genealogyHandler. That handler keeps the returned list in genealogyList and builds the rows
 * in the same order, so onItemClick can use a row position directly as a list index when it
 * requests that member's details. The check button sends the typed id together with the stored
 * memberID to GenealogyIsMemberParser. Each parser answers through its own Handler, where msg.what
 * of 1 means success and any other value shows the generic try-again alert.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.AppConstants;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.GenealogyModel;
import com.example.home.welcome_joy.parser.GenealogyIsMemberParser;
import com.example.home.welcome_joy.parser.GenealogyParser;
import com.example.home.welcome_joy.parser.GeneologyMotherTreeMemberDetailsDatesParser;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.util.ArrayList;

/**
 * The member's tree as a list (by username); a tap shows that member's details, and a member id
 * can be checked for being in one's team.
 */
public class GeneologyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listViewGeneology;
    private EditText edtGeneologyMemberID;
    private Button btnGeneologyIsMember;
    /**
     * Empty until onCreateView stores the signed-in member's id; onClick sends it as the second id
     * of the team check.
     */
    private String memberID = "";
    /**
     * Stays null until a tree response arrives. onItemClick reads it by position, and rows exist
     * only after the adapter built from this list has been set.
     */
    private ArrayList<GenealogyModel> genealogyList;

    public GeneologyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_geneology, container, false);
        listViewGeneology = (ListView) rootView.findViewById(R.id.list_geneology);
        edtGeneologyMemberID = (EditText) rootView.findViewById(R.id.edt_geneology_member_id);
        btnGeneologyIsMember = (Button) rootView.findViewById(R.id.btn_geneology_is_member);

        btnGeneologyIsMember.setOnClickListener(this);
        listViewGeneology.setOnItemClickListener(this);

        memberID = Utils.getMemberID(getContext());
        // Falls back to an empty username when none is stored in the user preferences.
        String userName = PrefsConstants.getUserSharedPreferences(getContext()).getString(PrefsConstants.PREFS_USER_USERNAME, "");
        Log.i("", "GeneologyFragment onCreateView userName: " + userName);

        // The stored username becomes the username query parameter of the tree request.
        String treeURL = String.format("https://api.example/api/Genealogy/GetTreeView?username=%s", userName);
        // The parser object is not kept; its result reaches this fragment only as a Message to
        // genealogyHandler.
        new GenealogyParser(getContext(), genealogyHandler, treeURL, false, "");
        return rootView;
    }

    /**
     * Receives the tree result. The parser puts an ArrayList of GenealogyModel into the Bundle
     * under "HttpResponse", and this handler casts it back.
     */
    private Handler genealogyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "GeneologyFragment genealogyHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "GeneologyFragment genealogyHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                genealogyList = (ArrayList<GenealogyModel>) msg.getData().getSerializable("HttpResponse");
                // A null or empty list shows a "No Records" alert and leaves the list view as it
                // was.
                if (genealogyList != null && genealogyList.size() > 0) {
                    ArrayList<String> rows = new ArrayList<>();
                    for (GenealogyModel genealogyModel : genealogyList) {
                        // Row text is name, id in brackets, then payout level. For example, name
                        // A, id 1005 and level 2 give "A (1005)  Level 2".
                        rows.add(genealogyModel.getMemberName() + " (" + genealogyModel.getMemberID() + ")  Level " + genealogyModel.getPayoutLevel());
                    }
                    // The rows follow genealogyList order, so row n on screen is
                    // genealogyList.get(n). onItemClick depends on this.
                    listViewGeneology.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
                } else {
                    Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), "No Records");
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes genealogyList, and that member's id goes into the details
        // request.
        String detailsURL = String.format("https://api.example/api/Genealogy/GetMemberDtls?memberid=%s", genealogyList.get(position).getMemberID());
        new GeneologyMotherTreeMemberDetailsDatesParser(getContext(), memberDetailsHandler, detailsURL, false, "");
    }

    /**
     * Receives the member details as separate strings in the Bundle and joins them into one dialog
     * message. A key the parser did not set is appended as the text "null".
     */
    private Handler memberDetailsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "GeneologyFragment memberDetailsHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                Bundle data = msg.getData();
                // The message has one line for the package, one for the registration date, and
                // then one line per left/right pair: members, sleeping, carry, P members and P
                // carry.
                String details = "Package: " + data.getString("HttpMemberPAckage")
                        + "\nRegistered: " + data.getString("HttpRegisterDate")
                        + "\nLeft members: " + data.getString("HttpLeftMembers") + "  Right members: " + data.getString("HttpRightMembers")
                        + "\nLeft sleeping: " + data.getString("HttpLeftSleeping") + "  Right sleeping: " + data.getString("HttpRightSleeping")
                        + "\nLeft carry: " + data.getString("HttpLeftCarry") + "  Right carry: " + data.getString("HttpRightCarry")
                        + "\nP left members: " + data.getString("HttpPLeftMembers") + "  P right members: " + data.getString("HttpPRightMembers")
                        + "\nP left carry: " + data.getString("HttpPLeftCarry") + "  P right carry: " + data.getString("HttpPRightCarry");
                Utils.showAlertDialog(getContext(), AppConstants.ACTIVITY_GENEALOGY, details);
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Trimming makes input made only of spaces count as empty, so it gets the required-field
        // error instead of a request.
        String checkMemberID = edtGeneologyMemberID.getText().toString().trim();
        if (checkMemberID.isEmpty()) {
            edtGeneologyMemberID.setError(getString(R.string.this_field_is_required));
            edtGeneologyMemberID.requestFocus();
        } else {
            // Cmemberid carries the id typed by the user and Smemberid the signed-in member's id.
            String isMemberURL = String.format("https://api.example/api/Genealogy/GetIsteammember?Cmemberid=%s&Smemberid=%s", checkMemberID, memberID);
            new GenealogyIsMemberParser(getContext(), isMemberHandler, isMemberURL, false, "");
        }
    }

    /**
     * Receives the team check. Only the exact status string "1" reports the member as in the team;
     * any other status, null included, reports not in the team.
     */
    private Handler isMemberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "GeneologyFragment isMemberHandler HttpStatus: " + msg.getData().getString("HttpStatus"));
            Log.i("", "GeneologyFragment isMemberHandler msg.what: " + msg.what);
            if (msg.what == 1) {
                if ("1".equals(msg.getData().getString("HttpStatus"))) {
                    Utils.showAlertDialog(getContext(), AppConstants.ACTIVITY_GENEALOGY, "This member is in your team");
                } else {
                    Utils.showAlertDialog(getContext(), AppConstants.ACTIVITY_GENEALOGY, "This member is not in your team");
                }
            } else {
                Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };
}
