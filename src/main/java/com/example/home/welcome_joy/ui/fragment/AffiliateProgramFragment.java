/*
 * Shows one fixed affiliate program image and lets the user share it or open it full screen.
 * onCreateView downloads the image from a constant URL with Picasso. onClick either copies the
 * displayed bitmap into the media store and offers it through a share chooser, or passes the same
 * URL to BrouchersImageViewZoomActivity. Sharing uses the bitmap already on screen, so it does
 * nothing until the download has finished.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.ui.activity.BrouchersImageViewZoomActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class AffiliateProgramFragment extends Fragment implements View.OnClickListener {

    private ImageView imgAffiliatesProgram;
    private TextView txtBroucherShare;
    private String memberID = "", memberName = "", body = "", subject = "";
    /**
     * Set in onCreateView and reused by the zoom click, so both show the same picture.
     */
    private String profilePicStringURL;
    EditText edtReferReferralID;
    Button btnReferShare;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_affiliate_program, container, false);
        imgAffiliatesProgram = (ImageView) rootView.findViewById(R.id.broucher_share_image);
        txtBroucherShare = (TextView) rootView.findViewById(R.id.broucher_share);

        profilePicStringURL = "https://media.example/images/affiliate.png";
        Log.i("", "ProfileChangePasswordFragment onLoad profilepic: " + profilePicStringURL);
        txtBroucherShare.setOnClickListener(this);
        imgAffiliatesProgram.setOnClickListener(this);

        // A non-empty URL goes to Picasso; an empty one would set the local profile_pic drawable
        // as the background instead.
        if (profilePicStringURL.equals("")) {
            imgAffiliatesProgram.setBackgroundResource(R.drawable.profile_pic);
        } else {
            // NO_CACHE for both memory and network means every view creation downloads the image
            // again. It is scaled and center-cropped to fill 1000x1300. The load is asynchronous,
            // so the ImageView may still be empty when the view is returned.
            Picasso.with(getContext())
                    .load(profilePicStringURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(1000, 1300)
                    .centerCrop()
                    .into(imgAffiliatesProgram);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.broucher_share:
                // No drawable means the download has not finished yet, and the click is ignored.
                if (imgAffiliatesProgram.getDrawable() == null) break;
                // Takes the pixels actually displayed, which are the resized 1000x1300 crop and
                // not the original file.
                Bitmap bitmap=((BitmapDrawable)imgAffiliatesProgram.getDrawable()).getBitmap();
                String mImageName="offer-1.jpg";
                // Writes a copy into the shared image store titled offer-1.jpg with description
                // offers, so each tap adds another copy. A null result means the write failed and
                // nothing is shared.
                String bitmapPath = MediaStore.Images.Media.insertImage
                        (getContext().getContentResolver(), bitmap, mImageName, "offers");
                if (bitmapPath == null) break;
                Uri bitmapUri = Uri.parse(bitmapPath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                intent.setType("text/plain");
                // The second setType replaces the first, so the chooser lists apps that accept
                // images.
                intent.setType("image/*");
                // The chooser wrapper makes the user pick the target app every time.
                getContext().startActivity(Intent.createChooser(intent, "Share using"));
                break;

            case R.id.broucher_share_image:
                Intent broucherImageZoom = new Intent(getContext(),
                        BrouchersImageViewZoomActivity.class);
                // The zoom screen receives the URL, not the bitmap, under the IMAGEURL key.
                broucherImageZoom.putExtra("IMAGEURL",profilePicStringURL);
                getContext().startActivity(broucherImageZoom);
                break;

        }
    }
}
