/*
 * Lists coupon codes with their destination, validity range and used/unused counts, and lets each
 * row share its code as a QR image. Tapping a row's share text opens a dialog that shows a QR
 * bitmap encoded from that row's code with ZXing. The dialog's share button saves the bitmap to
 * the media store and sends it through a chooser with a prepared subject and body; cancel just
 * dismisses the dialog. The adapter is the click listener for the row buttons and both dialog
 * buttons and tells them apart by view id. The dialog, bitmap, body and subject fields carry state
 * from showDialog to the later click.
 */
package com.example.home.welcome_joy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.CouponsCodeListModel;
import com.example.home.welcome_joy.ui.fragment.CouponsFragment;
import com.example.home.welcome_joy.utils.Log;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;

public class CouponsCodeListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Model of the row bound most recently; it changes on every getView call, so it does not
     * identify a tapped row.
     */
    private CouponsCodeListModel couponsCodeListModel;
    private ArrayList<CouponsCodeListModel> mCouponsCodesArray;
    /**
     * The dialog opened by the latest showDialog; the cancel and share clicks dismiss this
     * instance.
     */
    private Dialog dialog;
    private ImageView imageView;
    private String couponCodes;
    private IntentIntegrator qrScan;
    /**
     * The QR image from the latest showDialog; the share click saves this bitmap, so showDialog
     * must have run first.
     */
    private Bitmap bitmap;
    private String memberID;
    /**
     * Share text and subject, both rebuilt by each showDialog call and read by the share click.
     */
    private String body = "";
    private String subject = "";

    public CouponsCodeListAdapter(Context context, ArrayList<CouponsCodeListModel> mCouponsCodesArray) {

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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_couponscode__list_row, null);
            holder.txtCouponsCodeListRowCode = (TextView) convertView.findViewById(R.id.txt_coupan_code);
            holder.txtCouponsCodeListRowDestinationCode = (TextView) convertView.findViewById(R.id.txt_coupons_destination_place);
            holder.txtCouponsCodeListRowValidityDate = (TextView) convertView.findViewById(R.id.txt_coupons_validity_date);
            holder.txtCouponsCodeListRowUnusedValue = (TextView) convertView.findViewById(R.id.txt_coupons_unused_value);
            holder.txtCouponsCodeListRowShare = (TextView) convertView.findViewById(R.id.couponscode_share);

            // The listener is set once per inflated row; the code it shares comes from the view
            // tag, which is refreshed on every bind.
            holder.txtCouponsCodeListRowShare.setOnClickListener(this);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        couponsCodeListModel = mCouponsCodesArray.get(position);
        Log.i("", "CouponsCodeListAdapter getView getDate: " + couponsCodeListModel.getCOUPONCODE());

        holder.txtCouponsCodeListRowCode.setText(couponsCodeListModel.getCOUPONCODE());
        holder.txtCouponsCodeListRowDestinationCode.setText(couponsCodeListModel.getDESTINATION());
        // The range reads "from TO to" and the counts read "used|unused", so 3 used and 7 unused
        // show as "3|7".
        holder.txtCouponsCodeListRowValidityDate.setText(couponsCodeListModel.getVALIDITYFROM() + " TO " + couponsCodeListModel.getVALIDITYTO());
        holder.txtCouponsCodeListRowUnusedValue.setText(couponsCodeListModel.getUSED() + "|" + couponsCodeListModel.getUNUSED());
        // the share button keeps its own row's coupon code
        holder.txtCouponsCodeListRowShare.setTag(couponsCodeListModel.getCOUPONCODE());

        return convertView;
    }

    private class ViewHolder {

        private TextView txtCouponsCodeListRowCode;
        private TextView txtCouponsCodeListRowShare;
        public TextView txtCouponsCodeListRowScanner;
        private TextView txtCouponsCodeListRowValidityDate;
        private TextView txtCouponsCodeListRowDestinationCode;
        private TextView txtCouponsCodeListRowUnusedValue;


    }


    @Override
    public void onClick(View view) {
        String mImageName = "QR-123.jpg";
        // This reads the last bound row, not the tapped one; in the share case the value is
        // replaced with the tapped row's own code from the view tag.
        couponCodes = couponsCodeListModel.getCOUPONCODE();
        Log.i("", "CouponsCodeListAdapter getView couponCodes: " + couponCodes);
        switch (view.getId()) {
            case R.id.couponscode_share:
                couponCodes = (String) view.getTag();
                showDialog(couponCodes);
                break;
            // The cancel and submit ids belong to the dialog layout; they reach this method
            // because showDialog registers the adapter on both buttons.
            case R.id.txt_qr_code_dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.txt_qr_code_dialog_submit:
                // insertImage stores the bitmap in the shared images collection and returns its
                // content URI as a string, or null on failure; on null, nothing is sent and the
                // dialog stays open.
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, mImageName, "QR code Generated");
                if (path == null) break;
                Uri bmpUri = Uri.parse(path);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                // The stream extra carries the stored image's URI, and the subject and body come
                // from the latest showDialog.
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                intent.setType("image/*");
                context.startActivity(Intent.createChooser(intent, "Share coupon code"));
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new untitled dialog for one code that the back key cannot cancel, so only its
     * cancel and share buttons close it. It encodes the code into the QR bitmap, shows the image
     * and a label, and stores the share body and subject in fields for the later click. The window
     * width is set to MATCH_PARENT by copying the window's attributes and writing them back after
     * show().
     */
    public void showDialog(String couponCodes) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_coupan_qr_code_dialog);

        imageView = (ImageView) dialog.findViewById(R.id.qr_code_imageView);
        TextView qr_code_textview = (TextView) dialog.findViewById(R.id.qr_code_textview);
        TextView btncancel = (TextView) dialog.findViewById(R.id.txt_qr_code_dialog_cancel);
        TextView btnshare = (TextView) dialog.findViewById(R.id.txt_qr_code_dialog_submit);
        btncancel.setOnClickListener(this);
        btnshare.setOnClickListener(this);

        Log.i("", "CouponsCodeListAdapter getView couponCodes: " + couponCodes);
        // A WriterException is only printed; the dialog still opens, without the QR image and
        // label text.
        try {
            bitmap = TextToImageEncode(couponCodes);
            imageView.setImageBitmap(bitmap);
            qr_code_textview.setText("Your Coupon Code " + couponCodes);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // For a code "AB12", the share text becomes "your Coupon Code is AB12".
        body = String.format("your Coupon Code is %s", couponCodes);
        subject = String.format("welcomJoy Coupon");

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Encodes Value as a square QR code with CouponsFragment.QRcodeWidth as both sides and paints
     * each matrix cell black or white into an ARGB_4444 bitmap of the matrix's size.
     * DATA_MATRIX.QR_CODE reaches the static constant QR_CODE, so the format is QR. When the
     * writer rejects the input with IllegalArgumentException, as ZXing does for empty contents,
     * the method returns null.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        Log.i("", "CouponsFragment getUsernameInfoHandler qrcode: " + Value);
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(Value, BarcodeFormat.DATA_MATRIX.QR_CODE, CouponsFragment.QRcodeWidth, CouponsFragment.QRcodeWidth, null);
        } catch (IllegalArgumentException Illegalargumentexception) {
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            // Pixels are stored row by row, so cell (x, y) goes to index y times width plus x; in
            // a 3-wide matrix, cell (1, 2) lands at 7.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? context.getResources().getColor(R.color.black) : context.getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}
