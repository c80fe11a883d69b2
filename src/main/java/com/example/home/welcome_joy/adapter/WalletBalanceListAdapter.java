/*
 * Shows wallet balance entries in a list, one row per WalletBalanceModel with date, particulars,
 * bank, account number, IFSC, credit and debit. getView inflates layout_wallet_balance_list_row
 * only when no recycled row is passed in. It finds the seven TextViews once and keeps them in a
 * ViewHolder stored as the row's tag, and a recycled row gets its holder back from that tag. Each
 * bind then overwrites all seven texts from the model at that position.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.WalletBalanceModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class WalletBalanceListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WalletBalanceModel> mWalletBalanceArray;

    /**
     * Keeps the caller's list object itself, so later changes to it appear after the list
     * refreshes. A null list throws at the size call.
     */
    public WalletBalanceListAdapter(Context context, ArrayList<WalletBalanceModel> mWalletBalanceArray) {
        this.context = context;
        this.mWalletBalanceArray = mWalletBalanceArray;
        Log.i("", "WalletBalanceListAdapter WalletBalanceListAdapter size: "+mWalletBalanceArray.size());
    }

    @Override
    public int getCount() {
        // One row per model; an empty list shows no rows.
        return mWalletBalanceArray.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position, so rows can only be
        // matched to models by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        WalletBalanceModel walletBalanceModel;
        LayoutInflater mInflater = (LayoutInflater)
               context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a fresh row pays for inflation and the seven findViewById lookups.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_wallet_balance_list_row, null);

            holder.txtWalletBalanceListRowDate = (TextView)convertView.findViewById(R.id.wallet_balance_date);
            holder.txtWalletBalanceListRowParticulars = (TextView)convertView.findViewById(R.id.wallet_balacne_particulars);
            holder.txtWalletBalanceListRowBank = (TextView)convertView.findViewById(R.id.wallet_balacne_bank);
            holder.txtWalletBalanceListRowAccount = (TextView)convertView.findViewById(R.id.wallet_balacne_account_number);
            holder.txtWalletBalanceListRowIfsc = (TextView)convertView.findViewById(R.id.wallet_balacne_ifsc);
            holder.txtWalletBalanceListRowCredit = (TextView)convertView.findViewById(R.id.wallet_balacne_credit);
            holder.txtWalletBalanceListRowDebit = (TextView)convertView.findViewById(R.id.wallet_balacne_debit);


            // The tag carries the holder for when this row comes back as convertView.
            convertView.setTag(holder);
        }else{

            holder = (ViewHolder) convertView.getTag();

        }

        // position runs from 0 to getCount() - 1; for a list of 3 models, rows 0, 1 and 2 read the
        // matching entries.
        walletBalanceModel = mWalletBalanceArray.get(position);

        Log.i("", "WalletBalanceListAdapter getView getDate: "+walletBalanceModel.getDate());
        holder.txtWalletBalanceListRowDate.setText(walletBalanceModel.getDate());

        holder.txtWalletBalanceListRowParticulars.setText(walletBalanceModel.getParticulars());
        holder.txtWalletBalanceListRowBank.setText(walletBalanceModel.getBank());
        holder.txtWalletBalanceListRowAccount.setText(walletBalanceModel.getAccountNumber());
        holder.txtWalletBalanceListRowIfsc.setText(walletBalanceModel.getIfsc());
        holder.txtWalletBalanceListRowCredit.setText(walletBalanceModel.getCredit());
        // All seven fields are set on every bind, so a recycled row keeps no text from the entry
        // it showed before.
        holder.txtWalletBalanceListRowDebit.setText(walletBalanceModel.getDebit());


        return convertView;
    }


    private class ViewHolder {
        private TextView txtWalletBalanceListRowDate;
        private TextView txtWalletBalanceListRowParticulars;
        private TextView txtWalletBalanceListRowBank;
        private TextView txtWalletBalanceListRowAccount;
        private TextView txtWalletBalanceListRowIfsc;
        private TextView txtWalletBalanceListRowCredit;
        private TextView txtWalletBalanceListRowDebit;
    }
}
