/*
 * Binds a list of IncentiveListModel rows to a ListView, each row showing ten text columns.
 * getView inflates a row the first time, caches its ten TextViews in a ViewHolder stored as the
 * row's tag, and on reuse takes the holder back from the tag. Every call then copies all ten
 * values from the model at that position into the cached views. getItem and getItemId return fixed
 * values, so rows are reached only by position.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.IncentiveListModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class IncentiveListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to this list are seen on the next getCount or
     * getView.
     */
    private ArrayList<IncentiveListModel> mIncentiveListArray;
    private Context context;

    public IncentiveListAdapter(Context context, ArrayList<IncentiveListModel> mIncentiveListArray) {
        this.context = context;
        this.mIncentiveListArray = mIncentiveListArray;
        // Calling size() here means a null list throws at construction rather than later.
        Log.i("", "IncentiveListAdapter MatchingIncentiveListAdapter size: " + mIncentiveListArray.size());
    }

    @Override
    public int getCount() {
        return mIncentiveListArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so code that needs a row's model must index the caller's list by position
        // instead of asking the adapter.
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
        // A null view means there is no recycled row, so one is inflated and its ten lookups done
        // once; a recycled view must have come from this adapter because its tag is cast to
        // ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_incentive_list_row, null);
            holder.txtIncentiveListRowDate = (TextView) view.findViewById(R.id.incentive_date);
            holder.txtIncentiveListRowMember = (TextView) view.findViewById(R.id.incentive_member);
            holder.txtIncentiveListRowRefAmount = (TextView) view.findViewById(R.id.incentive_ref_amount);
            holder.txtIncentiveListRowMatching = (TextView) view.findViewById(R.id.incentive_matching);
            holder.txtIncentiveListRowMatchingAmount = (TextView) view.findViewById(R.id.incentive_matching_amount);
            holder.txtIncentiveListRowSalaries = (TextView) view.findViewById(R.id.incentive_salaries);
            holder.txtIncentiveListRowBonanza = (TextView) view.findViewById(R.id.incentives__bonanza);
            holder.txtIncentiveListRowFree = (TextView) view.findViewById(R.id.incentives_free);
            holder.txtIncentiveListRowDeduction = (TextView) view.findViewById(R.id.incentives_deduction);
            holder.txtIncentiveListRowNetAmount = (TextView) view.findViewById(R.id.incentives__netamount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is written on each call, so a recycled row never keeps text from the row it
        // showed before; adding a column means adding both a holder field and a setText here.
        IncentiveListModel incentiveListModel = mIncentiveListArray.get(i);
        Log.i("", "IncnetiveListAdapter getView getDate: " + incentiveListModel.getDATE());
        holder.txtIncentiveListRowDate.setText(incentiveListModel.getDATE());
        holder.txtIncentiveListRowMember.setText(incentiveListModel.getMEMBER());
        holder.txtIncentiveListRowRefAmount.setText(incentiveListModel.getREFAMT());
        holder.txtIncentiveListRowMatching.setText(incentiveListModel.getMATCHING());
        holder.txtIncentiveListRowMatchingAmount.setText(incentiveListModel.getMATCHINGAMT());
        holder.txtIncentiveListRowSalaries.setText(incentiveListModel.getSalaries());
        holder.txtIncentiveListRowBonanza.setText(incentiveListModel.getBonanzas());
        holder.txtIncentiveListRowFree.setText(incentiveListModel.getFreeTickets());
        holder.txtIncentiveListRowDeduction.setText(incentiveListModel.getDeduction());
        holder.txtIncentiveListRowNetAmount.setText(incentiveListModel.getNetAmount());

        return view;
    }

    /**
     * Caches the row's TextViews so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView txtIncentiveListRowDate;
        private TextView txtIncentiveListRowMember;
        private TextView txtIncentiveListRowRefAmount;
        private TextView txtIncentiveListRowMatching;
        private TextView txtIncentiveListRowMatchingAmount;
        private TextView txtIncentiveListRowSalaries;
        private TextView txtIncentiveListRowBonanza;
        private TextView txtIncentiveListRowFree;
        private TextView txtIncentiveListRowDeduction;
        private TextView txtIncentiveListRowNetAmount;
    }
}
