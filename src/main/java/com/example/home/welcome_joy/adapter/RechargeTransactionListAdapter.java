/*
 * Binds a list of recharge transaction records to ListView rows, one row per record. The
 * constructor keeps the caller's list reference, getCount reports its size, and getView fills a
 * row for each position the ListView asks for. Rows are inflated only when no recycled view is
 * supplied. Their five TextViews are cached in a ViewHolder kept as the view's tag, and each bind
 * copies the transaction id, date, number, operator and status into them without changing the
 * text.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.RechargeTransactionModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class RechargeTransactionListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RechargeTransactionModel> mRechargeTransactionArray;

    public RechargeTransactionListAdapter(Context context, ArrayList<RechargeTransactionModel> mRechargeTransactionArray) {
        this.context = context;
        this.mRechargeTransactionArray = mRechargeTransactionArray;
        // Calling size() here means a null list fails with NullPointerException at construction
        // rather than later during drawing.
        Log.i("", "RechargeTransactionListAdapter RechargeTransactionListAdapter size: " + mRechargeTransactionArray.size());
    }

    @Override
    public int getCount() {
        // If the list is empty, the count is zero and the ListView shows no rows.
        return mRechargeTransactionArray.size();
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

        // A new row and holder are built only when nothing is recycled. The cast in the else
        // branch holds because every row this adapter returns carries a ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();

            // The layout is inflated with no parent; the ListView attaches the returned view
            // itself.
            convertView = mInflater.inflate(R.layout.layout_recharge_transaction_list_row, null);

            holder.txtRechargeTransactionListRowTranId = convertView.findViewById(R.id.tr_id);
            holder.txtRechargeTransactionListRowDate = convertView.findViewById(R.id.date);
            holder.txtRechargeTransactionListRowMSISDN = convertView.findViewById(R.id.edt_recharge_msisdn);
            holder.txtRechargeTransactionListRowOperator = convertView.findViewById(R.id.edt_recharge_operator);
            holder.txtRechargeTransactionListRowSuccess = convertView.findViewById(R.id.recharge_transction_successfull);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The index comes from the ListView and lies between 0 and getCount() - 1.
        final RechargeTransactionModel rechargeTransactionModel = mRechargeTransactionArray.get(i);

        Log.i("", "RechargeTransactionListAdapter getView getDate: " + rechargeTransactionModel.getDate());

        holder.txtRechargeTransactionListRowTranId.setText(rechargeTransactionModel.getTxid());

        // The date is shown exactly as the model returns it, without the ten-character cut used by
        // the payments and referral adapters.
        holder.txtRechargeTransactionListRowDate.setText(rechargeTransactionModel.getDate());

        holder.txtRechargeTransactionListRowMSISDN.setText(rechargeTransactionModel.getMsisdn());

        holder.txtRechargeTransactionListRowOperator.setText(rechargeTransactionModel.getOperator());

        holder.txtRechargeTransactionListRowSuccess.setText(rechargeTransactionModel.getStatus());

        // A recycled view comes back with every field overwritten, so no text from its previous
        // position remains.
        return convertView;
    }

    private class ViewHolder {

        private TextView txtRechargeTransactionListRowTranId;
        private TextView txtRechargeTransactionListRowDate;
        private TextView txtRechargeTransactionListRowMSISDN;
        private TextView txtRechargeTransactionListRowOperator;
        private TextView txtRechargeTransactionListRowSuccess;
    }

}
