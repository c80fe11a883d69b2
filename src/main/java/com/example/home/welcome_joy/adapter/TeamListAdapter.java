/*
 * Binds a list of team member records to ListView rows, one row per member. The constructor keeps
 * the caller's list reference, and getCount returns its size. getView either reuses a recycled row
 * and the ViewHolder stored in its tag, or inflates a new row and looks up its eight TextViews
 * once. It then fills the join date, username, name, city, district, state, sponsor and package
 * fields from the record at that position, without changing the text.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.TeamListModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class TeamListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TeamListModel> mTeamListArray;

    public TeamListAdapter(Context context, ArrayList<TeamListModel> mTeamListArray) {
        this.context = context;
        this.mTeamListArray = mTeamListArray;
        // Calling size() on the list means a null list throws NullPointerException at
        // construction.
        Log.i("", "SalariesListAdapter MatchingIncentiveListAdapter size: " + mTeamListArray.size());
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty team list shows no rows.
        return mTeamListArray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        ViewHolder holder;

        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView leads to a fresh inflate and eight lookups. Otherwise the holder
        // saved in the tag is reused, and no findViewById calls are repeated.
        if (convertView == null) {
            holder = new ViewHolder();

            // The row is inflated with no parent, and the ListView attaches the returned view.
            convertView = mInflater.inflate(R.layout.layout_team_list_row, null);

            holder.txtTeamListRowDate = convertView.findViewById(R.id.team_doj_text);
            holder.txtTeamListRowUsername = convertView.findViewById(R.id.team_username_text);
            holder.txtTeamListRowName = convertView.findViewById(R.id.team_name_text);
            holder.txtTeamListCityName = convertView.findViewById(R.id.team_city_name);
            holder.txtTeamListDistrictName = convertView.findViewById(R.id.team_district_name);
            holder.txtTeamListStateName = convertView.findViewById(R.id.team_state_name);
            holder.txtTeamListSponcerID = convertView.findViewById(R.id.team_sponcer_id);
            holder.txtTeamListPackageAmount = convertView.findViewById(R.id.team_package_amount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The record is read from the kept list at a position between 0 and getCount() - 1.
        TeamListModel teamListModel = mTeamListArray.get(i);

        Log.i("", "TeamListAdapter getView getDate: " + teamListModel.getDOJ());

        // The join date is shown exactly as the model returns it, without the ten-character cut
        // used by the payments adapter.
        holder.txtTeamListRowDate.setText(teamListModel.getDOJ());

        holder.txtTeamListRowUsername.setText(teamListModel.getUsername());

        holder.txtTeamListRowName.setText(teamListModel.getName());

        holder.txtTeamListCityName.setText(teamListModel.getCity());

        holder.txtTeamListDistrictName.setText(teamListModel.getDistrict());

        holder.txtTeamListStateName.setText(teamListModel.getState());

        holder.txtTeamListSponcerID.setText(teamListModel.getSponsor());

        holder.txtTeamListPackageAmount.setText(teamListModel.getPackage());

        // All eight fields have been overwritten, so a recycled row keeps no text from an earlier
        // member.
        return convertView;
    }

    /**
     * Caches the eight TextViews of one row so that rebinding a recycled row skips the view
     * lookups.
     */
    private class ViewHolder {

        private TextView txtTeamListRowDate;
        private TextView txtTeamListRowUsername;
        private TextView txtTeamListRowName;
        private TextView txtTeamListCityName;
        private TextView txtTeamListDistrictName;
        private TextView txtTeamListStateName;
        private TextView txtTeamListSponcerID;
        private TextView txtTeamListPackageAmount;

    }

}
