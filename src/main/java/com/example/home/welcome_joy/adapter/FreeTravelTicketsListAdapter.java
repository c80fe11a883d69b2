/*
 * Shows FreeTarvelTicketsModel entries as ListView rows of date, pairs and ticket number. A row's
 * layout is inflated only when no recycled view is offered, and its three TextViews are cached in
 * a ViewHolder set as the view's tag. Recycled rows fetch that holder back and only reset their
 * texts.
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

public class FreeTravelTicketsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps the caller's list reference, so the row count and content follow that
     * list.
     */
    private ArrayList<FreeTarvelTicketsModel> mFreeTravelTicketsArray;

    public FreeTravelTicketsListAdapter(Context context, ArrayList<FreeTarvelTicketsModel> mFreeTravelTicketsArray) {

        this.context = context;
        this.mFreeTravelTicketsArray = mFreeTravelTicketsArray;

        Log.i("", "SalariesListAdapter MatchingIncentiveListAdapter size: " + mFreeTravelTicketsArray.size());

    }

    @Override
    public int getCount() {
        return mFreeTravelTicketsArray.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and each
        // view is looked up once here.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_freetraveltickets_list_row, null);
            holder.txtFreeTravelTicketsListRowDate = (TextView) convertView.findViewById(R.id.tv_free_travel_ticket_date);
            holder.txtFreeTravelTicketsListRowPairs= (TextView) convertView.findViewById(R.id.tv_free_travel_ticket_pairs);
            // The ticket number is shown in the ticket_tickets_text view.
            holder.txtFreeTravelTicketsListRowTicketNumber= (TextView) convertView.findViewById(R.id.ticket_tickets_text);

            convertView.setTag(holder);

        } else {

            // A recycled row already carries its holder as its tag, so no lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // The row's model is read straight from the list by position; getItem returns null and
        // plays no part here.
        FreeTarvelTicketsModel freeTarvelTicketsModel = mFreeTravelTicketsArray.get(position);
        Log.i("", "MatchingIncentiveListAdapter getView getDate: " + freeTarvelTicketsModel.getDate());

        // All three texts are set on every bind, so a recycled row shows only its current entry.
        holder.txtFreeTravelTicketsListRowDate.setText(freeTarvelTicketsModel.getDate());
        holder.txtFreeTravelTicketsListRowPairs.setText(freeTarvelTicketsModel.getPairs());
        holder.txtFreeTravelTicketsListRowTicketNumber.setText(freeTarvelTicketsModel.getTicketnumber());

        return convertView;
    }

    /**
     * Holds a row's three TextViews after their first lookup and is kept as the row view's tag.
     */
    private class ViewHolder {

        private TextView txtFreeTravelTicketsListRowDate;
        private TextView txtFreeTravelTicketsListRowPairs;
        private TextView txtFreeTravelTicketsListRowTicketNumber;
    }
}
