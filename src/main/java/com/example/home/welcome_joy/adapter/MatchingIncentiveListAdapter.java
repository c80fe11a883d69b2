/*
 * Shows MatchingIncentiveModel entries in a ListView, one row each with date, remarks, gross
 * amount, deduction and net amount. Rows are recycled: getView builds a row and its ViewHolder
 * only when none is passed in, otherwise it reads the holder from the view's tag. Each call then
 * overwrites all five text fields from the model at the requested position. getCount reads the
 * caller's list directly, so its current size is used every time.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.MatchingIncentiveModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class MatchingIncentiveListAdapter extends BaseAdapter {

    private ArrayList<MatchingIncentiveModel> mMatchingIncentiveArray;
    private Context context;

    public MatchingIncentiveListAdapter(Context context, ArrayList<MatchingIncentiveModel> matchingIncentiveArray) {
        this.context = context;
        mMatchingIncentiveArray = matchingIncentiveArray;
        // size() here makes a null list fail at construction.
        Log.i("", "MatchingIncentiveListAdapter MatchingIncentiveListAdapter size: " + mMatchingIncentiveArray.size());
    }

    @Override
    public int getCount() {
        return mMatchingIncentiveArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so item clicks must look the model up in the list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // First use of a row inflates it, finds the five TextViews once and stores them in the
        // tag; reuse depends on that tag being this adapter's ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_matching_incentive_list_row, null);
            holder.txtMatchingIncentiveListRowDate = (TextView) view.findViewById(R.id.matching_date);
            holder.txtMatchingIncentiveListRowRemarks = (TextView) view.findViewById(R.id.matching_remarks);
            holder.txtMatchingIncentiveListRowGrossAmount = (TextView) view.findViewById(R.id.matching_gross_amount);
            holder.txtMatchingIncentiveListRowDeduction = (TextView) view.findViewById(R.id.matching_deduction);
            holder.txtMatchingIncentiveListRowNetAmount = (TextView) view.findViewById(R.id.matching_net_amount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The order of the setText calls does not matter, but all five must run so a recycled row
        // is fully refreshed.
        MatchingIncentiveModel matchingIncentiveModel = mMatchingIncentiveArray.get(i);
        Log.i("", "MatchingIncentiveListAdapter getView getDate: " + matchingIncentiveModel.getDate());
        holder.txtMatchingIncentiveListRowDate.setText(matchingIncentiveModel.getDate());
        holder.txtMatchingIncentiveListRowGrossAmount.setText(matchingIncentiveModel.getGrossamount());
        holder.txtMatchingIncentiveListRowDeduction.setText(matchingIncentiveModel.getDeducted());
        holder.txtMatchingIncentiveListRowNetAmount.setText(matchingIncentiveModel.getNetamount());
        holder.txtMatchingIncentiveListRowRemarks.setText(matchingIncentiveModel.getRemarks());

        return view;
    }

    /**
     * Caches the five TextViews of one matching incentive row.
     */
    private class ViewHolder {
        private TextView txtMatchingIncentiveListRowDate;
        public TextView txtMatchingIncentiveListRowRemarks;
        private TextView txtMatchingIncentiveListRowGrossAmount;
        private TextView txtMatchingIncentiveListRowDeduction;
        private TextView txtMatchingIncentiveListRowNetAmount;
    }
}
