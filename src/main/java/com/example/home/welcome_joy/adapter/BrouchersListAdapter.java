/*
 * Lists brochure images in a ListView, one ImageView per row, from CouponsCodeListModel entries. A
 * row's layout is inflated only when no recycled view is offered, and its image view is cached in
 * a ViewHolder kept as the row's tag. On each bind the entry's share-image string picks the
 * content. When it is empty, the row shows the bundled profile_pic drawable; otherwise Picasso
 * loads the entry's URL into the image at 800 by 700 pixels.
 */
package com.example.home.welcome_joy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.utils.Log;
import com.google.zxing.integration.android.IntentIntegrator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BrouchersListAdapter extends BaseAdapter {

    private Context context;
    private CouponsCodeListModel couponsCodeListModel;
    /**
     * The adapter keeps the caller's list reference; getCount and getView both read this list.
     */
    private ArrayList<CouponsCodeListModel> mCouponsCodesArray;
    private Dialog dialog;
    private ImageView imageView;
    private String couponCodes;
    private IntentIntegrator qrScan;
    private String profilePicStringURL;
    private Bitmap bitmap;
    private String memberID;
    private String body = "";
    private String subject = "";

    public BrouchersListAdapter(Context context, ArrayList<CouponsCodeListModel> mCouponsCodesArray) {

        this.context = context;
        this.mCouponsCodesArray = mCouponsCodesArray;

        Log.i("", "CouponsCodeListAdapter CouponsCodeListAdapter size: " + mCouponsCodesArray.size());

    }

    @Override
    public int getCount() {
        return mCouponsCodesArray.size();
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
        // A null convertView means there is no row to recycle, so the row layout is inflated and
        // its image view is looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_brouchers_list_row, null);
            holder.imgCouponsCodeListRowBrouchers = (ImageView) convertView.findViewById(R.id.img_brouchers);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row reads its own list entry.
        couponsCodeListModel = mCouponsCodesArray.get(position);
        Log.i("", "CouponsCodeListAdapter getView getDate: " + couponsCodeListModel.getURL());
        // Overwritten on every bind; this value only steers the branch below, while the image that
        // gets loaded comes from getURL.
        profilePicStringURL = couponsCodeListModel.getShareImage();

        if (profilePicStringURL.equals("")) {
            // An empty share-image string falls back to the local profile_pic drawable, applied as
            // the view's background rather than its image.
            holder.imgCouponsCodeListRowBrouchers.setBackgroundResource(R.drawable.profile_pic);
        } else {
            String imgURL = profilePicStringURL;
            // resize(800,700) scales the decoded picture to that size before it is shown in the
            // row.
            Picasso.with(context).load(couponsCodeListModel.getURL()).resize(800,700).into(holder.imgCouponsCodeListRowBrouchers);
        }

        return convertView;
    }

    /**
     * Caches a row's views after their first lookup; getView assigns and reads only
     * imgCouponsCodeListRowBrouchers.
     */
    private class ViewHolder {

        private TextView txtCouponsCodeListRowShare;
        public TextView txtCouponsCodeListRowScanner;
        private TextView txtCouponsCodeListRowValidityDate;
        private TextView txtCouponsCodeListRowDestinationCode;
        private TextView txtCouponsCodeListRowUnusedValue;

        private ImageView imgCouponsCodeListRowBrouchers;
        private ImageView txtCouponsCodeListRowBrouchersShare;

    }
}
