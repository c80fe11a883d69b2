/*
 * Binds wallet balance records to referral incentive rows and lets the user share any row as an
 * image. getView inflates or recycles a row, caches its views in a ViewHolder stored as the view's
 * tag, and fills five text fields from the record at that position, cutting the date to ten
 * characters. Each bind also attaches a click listener to the row's share icon. The listener asks
 * Utils to save a picture of the row's layout to a file, decodes that file, inserts the picture
 * into the device's image store and opens a chooser to send it.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.WalletBalanceModel;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

import java.util.ArrayList;

public class ReferralIncentiveListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WalletBalanceModel> mReferralIncentiveArray;

    public ReferralIncentiveListAdapter(Context context, ArrayList<WalletBalanceModel> mReferralIncentiveArray) {
        this.context = context;
        this.mReferralIncentiveArray = mReferralIncentiveArray;
        // Logging size() here makes a null list throw NullPointerException as soon as the adapter
        // is built.
        Log.i("", "ReferralIncentiveListAdapter ReferralIncentiveListAdapter size: " + mReferralIncentiveArray.size());
    }

    @Override
    public int getCount() {
        // The count is the list size, so each record gets exactly one row and an empty list shows
        // none.
        return mReferralIncentiveArray.size();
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

        // Lookups happen only for a newly inflated row. A recycled row gets its ViewHolder,
        // including the layout and share icon, back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_referral_incentive_list_row, null);

            // The row's root layout is kept in the holder because the share action captures this
            // whole layout as the image.
            holder.layoutReadyCouponListRow = convertView.findViewById(R.id.layout_ready_coupon_list_row);

            holder.txtReferralIncentiveListRowDate = convertView.findViewById(R.id.referral_incentive_date);

            holder.txtReferralIncentiveListRowMember = convertView.findViewById(R.id.referral_incentive_member);

            holder.txtReferralIncentiveListRowRefamount = convertView.findViewById(R.id.referral_incentive_refamount);

            holder.txtReferralIncentiveListRowDeduction = convertView.findViewById(R.id.referral_incentive_deduction);

            holder.txtReferralIncentiveListRowNetamount = convertView.findViewById(R.id.wallet_balacne_netamount);

            holder.imgProfileLocationListRowShare = convertView.findViewById(R.id.img_profile_location_list_row_share);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The record is read from the kept list reference, so changes the caller makes to that
        // list appear on the next bind.
        WalletBalanceModel referralIncentiveModel = mReferralIncentiveArray.get(i);

        Log.i("", "ReferralIncentiveListAdapter getView getDate: " + referralIncentiveModel.getDate());

        // Shows the date part (ten characters) of the binary date. A shorter string throws
        // StringIndexOutOfBoundsException.
        holder.txtReferralIncentiveListRowDate.setText(referralIncentiveModel.getBinaryDate().substring(0, 10));

        holder.txtReferralIncentiveListRowMember.setText(referralIncentiveModel.getBinaryREMARK());

        holder.txtReferralIncentiveListRowRefamount.setText(referralIncentiveModel.getBinaryrefamount());

        holder.txtReferralIncentiveListRowDeduction.setText(referralIncentiveModel.getBinarydeducted());

        holder.txtReferralIncentiveListRowNetamount.setText(referralIncentiveModel.getBinarynetamount());

        // The anonymous listener needs an effectively final reference, and holder is assigned in
        // two branches, so it is copied here. A new listener is set on every bind, so a recycled
        // row always shares the layout it is currently showing.
        final ViewHolder finalHolder = holder;

        // Shares a snapshot of the row as an image
        holder.imgProfileLocationListRowShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filePath = "";

                try {

                    // Stores a picture of the row's layout and returns its file path. The check
                    // below treats an empty result as having nothing to share.
                    filePath = Utils.storeImageFromImageview(finalHolder.layoutReadyCouponListRow);

                    Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare filePath: " + filePath);

                    // An empty path is only logged and no share starts. A null path would throw at
                    // equals and end in the catch below.
                    if (filePath.equals("")) {

                        Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare filePath empty");

                    } else {

                        Log.i("", "MealPassTabReadyCouponListAdapter imgReadyCouponListRowShare shareBitMap: " + filePath);

                        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                        String mImageName = "notification-1.jpg";

                        // Inserts the bitmap into MediaStore with this title and description, and
                        // returns the new entry's content URI as a string, or null on failure. A
                        // null result makes Uri.parse throw, which the catch handles.
                        String bitmapPath = MediaStore.Images.Media.insertImage(
                                context.getContentResolver(),
                                bitmap, mImageName, "notification");

                        Uri bitmapUri = Uri.parse(bitmapPath);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                        intent.setType("text/plain");
                        intent.setType("image/*");
                        // Wrapping the send intent in a chooser asks the user to pick the target
                        // app every time.
                        context.startActivity(Intent.createChooser(intent, "Share using"));

                    }

                } catch (Exception e) {
                    // Any failure while sharing is only printed to the stack trace, and the user
                    // is shown nothing.
                    e.printStackTrace();
                }

            }
        });

        return convertView;
    }

    /**
     * Besides the text fields, the holder keeps the root layout used for the snapshot and the icon
     * that receives the share listener.
     */
    private class ViewHolder {

        private LinearLayout layoutReadyCouponListRow;

        private TextView txtReferralIncentiveListRowDate;
        private TextView txtReferralIncentiveListRowMember;
        private TextView txtReferralIncentiveListRowRefamount;
        private TextView txtReferralIncentiveListRowDeduction;
        private TextView txtReferralIncentiveListRowNetamount;
        private ImageView imgProfileLocationListRowShare;

    }

}
