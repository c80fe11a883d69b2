/*
 * Shows BonanzaModel entries as ListView rows of date, pairs, reward and gross amount, each set as
 * text. A row's layout is inflated only when the list offers no recycled view, and its four
 * TextViews are cached in a ViewHolder stored as the view's tag. Recycled rows fetch that holder
 * back and only rebind their text.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.BonanzaModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

public class BonanzaListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps the caller's list reference, so the row count and content follow that
     * list.
     */
    private ArrayList<BonanzaModel> mBonanzaArray;

    public BonanzaListAdapter(Context context, ArrayList<BonanzaModel> mBonanzaArray) {

        this.context = context;
        this.mBonanzaArray = mBonanzaArray;

        Log.i("", "BonanzaListAdapter BonanzaListAdapter size: " + mBonanzaArray.size());

    }

    @Override
    public int getCount() {
        return mBonanzaArray.size();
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
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_bonanza_list_row, null);
            holder.txtBonanzaListRowDate = (TextView) convertView.findViewById(R.id.txt_bonanza_date);
            holder.txtBonanzaListRowPairs = (TextView) convertView.findViewById(R.id.txt_bonanza_pairs);
            holder.txtBonanzaListRowReward = (TextView) convertView.findViewById(R.id.txt_bonanza_reward);
            holder.txtBonanzaListGrossAmount = (TextView) convertView.findViewById(R.id.txt_bonanza_gross_amount);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row data comes straight from the list by position; getItem returns null, so this list is
        // the only source of each row's model.
        BonanzaModel bonanzaModel = mBonanzaArray.get(position);
        Log.i("", "BonanzaListAdapter getView getDate: " + bonanzaModel.getDate());

        // All four texts are set on every bind, so a recycled row keeps nothing from the entry it
        // showed before.
        holder.txtBonanzaListRowDate.setText(bonanzaModel.getDate());
        holder.txtBonanzaListRowPairs.setText(bonanzaModel.getPairs());
        holder.txtBonanzaListRowReward.setText(bonanzaModel.getReward());
        holder.txtBonanzaListGrossAmount.setText(bonanzaModel.getGrossamount());

        return convertView;
    }

    /**
     * Holds the four TextViews of a row after their first lookup; the holder is stored as the row
     * view's tag.
     */
    private class ViewHolder {

        private TextView txtBonanzaListRowDate;
        private TextView txtBonanzaListRowPairs;
        private TextView txtBonanzaListRowReward;
        private TextView txtBonanzaListGrossAmount;

    }
}
