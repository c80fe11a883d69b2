/*
 * Binds a list of payment records to the rows of a ListView, one row per record. The constructor
 * keeps the caller's list reference itself, so getCount and getView read whatever the list holds
 * when the ListView asks. The ListView calls getCount to learn how many rows exist, then calls
 * getView for each visible position. getView inflates a row only when no recycled view is offered,
 * caches its five TextViews in a ViewHolder stored as the view's tag, and fills them from the
 * record at that position, cutting the date to ten characters.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.PaymentsListModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class PaymentsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PaymentsListModel> mPaymentsListArray;

    /**
     * The list must not be null, because the size logged here would throw NullPointerException
     * during construction.
     */
    public PaymentsListAdapter(Context context, ArrayList<PaymentsListModel> mPaymentsListArray) {
        this.context = context;
        this.mPaymentsListArray = mPaymentsListArray;
        Log.i("", "PaymentsListAdapter PaymentsListAdapter size: " + mPaymentsListArray.size());
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list gives zero rows and getView is never
        // called.
        return mPaymentsListArray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        ViewHolder holder;

        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means the ListView has no recycled row to hand back, so a new one is
        // inflated and its views are looked up once. Otherwise the ViewHolder saved in the tag is
        // reused, which skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();

            // The row is inflated without a parent, so it is not attached here; the ListView
            // attaches the view that getView returns.
            convertView = mInflater.inflate(R.layout.layout_payments_list_row, null);

            holder.txtPaymentsListRowDate = convertView.findViewById(R.id.payment_doj_text);
            holder.txtPaymentsListRowAccountNumber = convertView.findViewById(R.id.payment_acnumber_text);
            holder.txtPaymentsListRowAmount = convertView.findViewById(R.id.payment_amount_text);
            holder.txtPaymentsListRowTransactionID = convertView.findViewById(R.id.payment_transaction_id);
            holder.txtPaymentsListRowRemark = convertView.findViewById(R.id.payment_remark_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position i runs from 0 to getCount() - 1, so this get stays in range as long as the list
        // is not changed between getCount and getView.
        PaymentsListModel paymentsListModel = mPaymentsListArray.get(i);

        Log.i("", "PaymentsListAdapter getView getDate: "+paymentsListModel.getDate());

        // Keeps only the first ten characters of the date's string form, so a 19-character value
        // shows characters 0 to 9. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException, and a null date throws NullPointerException at
        // toString.
        String desiredString = paymentsListModel.getDate().toString().substring(0, 10);

        Log.i("", "PaymentsListAdapter getView desiredString: "+desiredString);

        holder.txtPaymentsListRowDate.setText(desiredString);

        holder.txtPaymentsListRowAccountNumber.setText(paymentsListModel.getReceivedAcNo());

        holder.txtPaymentsListRowAmount.setText(paymentsListModel.getAmount());

        holder.txtPaymentsListRowTransactionID.setText(paymentsListModel.getTransId());

        holder.txtPaymentsListRowRemark.setText(paymentsListModel.getRemarks());

        // When a row is recycled, this is the same view object that was passed in, now showing
        // this position's data.
        return convertView;
    }

    /**
     * Holds the row's TextViews so that rebinding a recycled row needs no view lookups.
     */
    private class ViewHolder {

        private TextView txtPaymentsListRowDate;
        private TextView txtPaymentsListRowAccountNumber;
        private TextView txtPaymentsListRowAmount;
        private TextView txtPaymentsListRowTransactionID;
        private TextView txtPaymentsListRowRemark;

    }

}
