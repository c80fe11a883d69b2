/*
 * Fills list rows for top-up status entries. getView inflates layout_wallet_topupstatus_list_row
 * only when no recycled row is given, looks up its four TextViews once and stores them in a
 * ViewHolder set as the row's tag. A recycled row takes its holder back from the tag. Each bind
 * then writes the date, gross amount, deduction and net amount of the model at that position.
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

/**
 * Lists top-up status entries using MatchingIncentiveModel: date, gross amount, deduction and net amount.
 */
public class WalletTopUpStatusListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MatchingIncentiveModel> mWalletTopUpStatusArray;

    /**
     * Keeps the caller's list object itself rather than a copy; a null list throws at the size
     * call.
     */
    public WalletTopUpStatusListAdapter(Context context, ArrayList<MatchingIncentiveModel> mWalletTopUpStatusArray) {
        this.context = context;
        this.mWalletTopUpStatusArray = mWalletTopUpStatusArray;
        Log.i("", "MatchingIncentiveListAdapter MatchingIncentiveListAdapter size: "+mWalletTopUpStatusArray.size());
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mWalletTopUpStatusArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position gives null from getItem and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MatchingIncentiveModel matchingIncentiveModel;
        LayoutInflater mInflater = (LayoutInflater)
               context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_wallet_topupstatus_list_row, null);

            holder.txtMatchingIncentiveListRowDate = (TextView)convertView.findViewById(R.id.matching_date);
            // The field names stand as they are: the Particulars field holds the gross amount
            // view, the Payout field holds the deduction view, and the Payment field holds the net
            // amount view.
            holder.txtAccountStatementListRowParticulars = (TextView)convertView.findViewById(R.id.matching_gross_amount);
            holder.txtAccountStatementListRowPayout = (TextView)convertView.findViewById(R.id.matching_deduction);
            holder.txtAccountStatementListPayment = (TextView)convertView.findViewById(R.id.matching_net_amount);


            // Storing the holder lets the else branch skip the lookups when the row is reused.
            convertView.setTag(holder);
        }else{

            holder = (ViewHolder) convertView.getTag();

        }

        // All four texts are replaced on each bind, so a reused row shows only the values of this
        // position.
        matchingIncentiveModel = mWalletTopUpStatusArray.get(position);
        holder.txtMatchingIncentiveListRowDate.setText(matchingIncentiveModel.getDate());
        holder.txtAccountStatementListRowParticulars.setText(matchingIncentiveModel.getGrossamount());
        holder.txtAccountStatementListRowPayout.setText(matchingIncentiveModel.getDeducted());
        holder.txtAccountStatementListPayment.setText(matchingIncentiveModel.getNetamount());

        Log.i("", "MatchingIncentiveListAdapter getView getDate: "+matchingIncentiveModel.getDate());


        return convertView;
    }


    /**
     * Caches the four TextViews of one inflated row.
     */
    private class ViewHolder {
        private TextView txtMatchingIncentiveListRowDate;
        private TextView txtAccountStatementListRowParticulars;
        private TextView txtAccountStatementListRowPayout;
        private TextView txtAccountStatementListPayment;
    }
}
