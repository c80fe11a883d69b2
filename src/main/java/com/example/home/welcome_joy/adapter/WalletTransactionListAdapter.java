/*
 * Shows wallet transactions in a list, one row per WalletTransactionModel. getView inflates
 * layout_wallet_transaction_list_row only when no recycled row is passed in, finds four TextViews
 * and keeps them in a ViewHolder stored as the row's tag. A recycled row gets its holder back from
 * that tag. Each bind writes the date, particulars, receipt and payment of the model at that
 * position.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.WalletTransactionModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class WalletTransactionListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WalletTransactionModel> mWalletTransactionArray;

    /**
     * Stores the caller's list object itself, so later changes show after a refresh; a null list
     * throws at the size call.
     */
    public WalletTransactionListAdapter(Context context, ArrayList<WalletTransactionModel> mWalletTransactionArray) {
        this.context = context;
        this.mWalletTransactionArray = mWalletTransactionArray;
        Log.i("", "WalletTransactionListAdapter WalletTransactionListAdapter size: "+mWalletTransactionArray.size());
    }

    @Override
    public int getCount() {
        // One row per entry; an empty list gives no rows.
        return mWalletTransactionArray.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        WalletTransactionModel walletTransactionModel;
        LayoutInflater mInflater = (LayoutInflater)
               context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a fresh row is inflated and searched for its views.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_wallet_transaction_list_row, null);

            holder.txtWalletTransactionListRowDate = (TextView)convertView.findViewById(R.id.wallet_transaction_date);
            holder.txtWalletTransactionListRowParticulars = (TextView)convertView.findViewById(R.id.wallet_transaction_particulars);
            holder.txtWalletTransactionListRowBank = (TextView)convertView.findViewById(R.id.wallet_transaction_bank);
            holder.txtWalletTransactionListAccount = (TextView)convertView.findViewById(R.id.wallet_transaction_ac);

            // The tag returns this holder when the row is reused.
            convertView.setTag(holder);
        }else{

            holder = (ViewHolder) convertView.getTag();

        }

        walletTransactionModel = mWalletTransactionArray.get(position);

        Log.i("", "WalletTransactionListAdapter getView getDate: "+walletTransactionModel.getDate());
        holder.txtWalletTransactionListRowDate.setText(walletTransactionModel.getDate());

        holder.txtWalletTransactionListRowParticulars.setText(walletTransactionModel.getPARTICULARS());
        // By the code, the Bank field shows the receipt value and the Account field shows the
        // payment value, in the views with ids wallet_transaction_bank and wallet_transaction_ac.
        holder.txtWalletTransactionListRowBank.setText(walletTransactionModel.getReceipt());
        holder.txtWalletTransactionListAccount.setText(walletTransactionModel.getPayment());


        return convertView;
    }


    /**
     * Caches the four TextViews of one inflated row.
     */
    private class ViewHolder {
        private TextView txtWalletTransactionListRowDate;
        private TextView txtWalletTransactionListRowParticulars;
        private TextView txtWalletTransactionListRowBank;
        private TextView txtWalletTransactionListAccount;
    }
}
