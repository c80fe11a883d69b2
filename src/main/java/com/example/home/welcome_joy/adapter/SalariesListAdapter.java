/*
 * Binds a list of salary records to ListView rows, one row per record. The constructor keeps the
 * caller's list reference, and getCount returns its size. getView reuses a recycled row when the
 * ListView offers one, or inflates a new row and caches its five TextViews in a ViewHolder set as
 * the view's tag. It then writes the date, pairs, gross amount, deduction and net amount of the
 * record at that position as the model returns them.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.SalariesModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class SalariesListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SalariesModel> mSalariesArray;

    public SalariesListAdapter(Context context, ArrayList<SalariesModel> mSalariesArray) {
        this.context = context;
        this.mSalariesArray = mSalariesArray;
        // A null list throws NullPointerException here, because size() is called during
        // construction.
        Log.i("", "SalariesListAdapter MatchingIncentiveListAdapter size: " + mSalariesArray.size());
    }

    @Override
    public int getCount() {
        // If the list is empty, zero rows are reported and getView is never reached.
        return mSalariesArray.size();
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

        // A new row is inflated only when convertView is null. Otherwise the cached holder is
        // taken from the tag, and the cast works because this adapter tags every row it creates.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_salaries_list_row, null);

            holder.txtSalariesListRowDate = convertView.findViewById(R.id.salaries_date);

            holder.txtSalariesListRowPairs = convertView.findViewById(R.id.salaries_pairs);

            holder.txtSalariesListRowGrossAmount = convertView.findViewById(R.id.salaries_grossamount);

            holder.txtSalariesListDeduction = convertView.findViewById(R.id.salaries_deduction);

            holder.txtSalariesListNetAmount = convertView.findViewById(R.id.salaries_netamount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position lies between 0 and getCount() - 1 as long as the list is not changed
        // between the two calls.
        SalariesModel salariesModel = mSalariesArray.get(i);

        Log.i("", "MatchingIncentiveListAdapter getView getDate: " + salariesModel.getDate());

        // The date is shown unchanged, with no cut to ten characters.
        holder.txtSalariesListRowDate.setText(salariesModel.getDate());

        holder.txtSalariesListRowPairs.setText(salariesModel.getPairs());

        holder.txtSalariesListRowGrossAmount.setText(salariesModel.getGrossamount());

        holder.txtSalariesListDeduction.setText(salariesModel.getDeduction());

        holder.txtSalariesListNetAmount.setText(salariesModel.getNetamount());

        // Every field is rewritten on each bind, so a recycled row shows no values from its
        // previous position.
        return convertView;
    }

    private class ViewHolder {

        private TextView txtSalariesListRowDate;
        private TextView txtSalariesListRowPairs;
        private TextView txtSalariesListRowGrossAmount;
        private TextView txtSalariesListDeduction;
        private TextView txtSalariesListNetAmount;

    }

}
