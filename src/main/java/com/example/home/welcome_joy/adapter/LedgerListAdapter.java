/*
 * Binds ledger entries held as FreeTarvelTicketsModel objects to a ListView, one row per entry
 * with date, particulars, received and paid columns. getView inflates the row layout only when no
 * recycled view is passed, stores the four looked-up TextViews in a ViewHolder tag, and fills them
 * from the model at that position. The list is kept by reference, and getItem and getItemId return
 * fixed values.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.FreeTarvelTicketsModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class LedgerListAdapter extends BaseAdapter {

    private ArrayList<FreeTarvelTicketsModel> mLedgerArray;
    private Context context;

    public LedgerListAdapter(Context context, ArrayList<FreeTarvelTicketsModel> mLedgerArray) {
        this.context = context;
        this.mLedgerArray = mLedgerArray;
        // A null list throws here because size() is called at construction.
        Log.i("", "SalariesListAdapter MatchingIncentiveListAdapter size: " + mLedgerArray.size());
    }

    @Override
    public int getCount() {
        return mLedgerArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; callers needing an entry must read the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate and look up views only for a new row; reused rows take their holder back from
        // the tag, so the tag must always be set before a row is returned.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_ledger_list_row, null);
            holder.txtLedgerListRowDate = (TextView) view.findViewById(R.id.tv_ledger_date);
            holder.txtLedgerListRowParticulars = (TextView) view.findViewById(R.id.tv_ledger_pairs);
            holder.txtLedgerListRowReceived = (TextView) view.findViewById(R.id.tv_ledger_received);
            holder.txtLedgerListRowPaid = (TextView) view.findViewById(R.id.tv_ledger_paid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // All four columns are overwritten for each position, so recycled rows show only the
        // current entry's values.
        FreeTarvelTicketsModel freeTarvelTicketsModel = mLedgerArray.get(i);
        Log.i("", "MatchingIncentiveListAdapter getView getDate: " + freeTarvelTicketsModel.getDate());
        holder.txtLedgerListRowDate.setText(freeTarvelTicketsModel.getDATE());
        holder.txtLedgerListRowParticulars.setText(freeTarvelTicketsModel.getPARTICULARS());
        holder.txtLedgerListRowReceived.setText(freeTarvelTicketsModel.getRECEIVED());
        holder.txtLedgerListRowPaid.setText(freeTarvelTicketsModel.getPAID());

        return view;
    }

    /**
     * Holds the four TextViews of one ledger row.
     */
    private class ViewHolder {
        private TextView txtLedgerListRowDate;
        private TextView txtLedgerListRowParticulars;
        private TextView txtLedgerListRowReceived;
        public TextView txtLedgerListRowPaid;
    }
}
