/*
 * Supplies a ViewPager with one page per URL in bannerImages, inflating a page layout and loading
 * the URL into its ImageView with Glide. The pager calls getCount to size itself, instantiateItem
 * to build and attach a page, isViewFromObject to match a child view to the key that
 * instantiateItem returned, and destroyItem to detach a page. The list is kept by reference, so
 * the page count follows whatever the caller's list holds when the pager next asks.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.home.welcome_joy.R;

import java.util.ArrayList;

/**
 * Shows one page per URL in bannerImages, each page an image loaded by Glide.
 */
public class GetBannerImagesPagerAdapter extends PagerAdapter {
    // Declare Variables
    private Context context;
    private ArrayList<String> bannerImages;

    public GetBannerImagesPagerAdapter(Context context, ArrayList<String> bannerImages) {
        this.context = context;
        this.bannerImages = bannerImages;
    }

    @Override
    public int getCount() {
        return bannerImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root itself as the key, so identity comparison is
        // enough; the cast throws ClassCastException unless that root is a LinearLayout, so the
        // page layout's root must stay one.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declare Variables
        ImageView imgLogo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's XML layout params are not applied; the
        // view is attached to the container separately below.
        View itemView = inflater.inflate(R.layout.layout_login_main_pager_item, null);
        // Locate the imgLogo
        imgLogo = (ImageView) itemView.findViewById(R.id.img_login_main_pager_item);
        String imageURL = bannerImages.get(position);
        Log.i("", "GetCouponImagesPagerAdapter instantiateItem imageURL: " + imageURL);
        // A null entry throws here at length(); an empty URL skips Glide and leaves the ImageView
        // as the layout defines it.
        if (imageURL.length() > 0) {
            Log.i("", "GetCouponImagesPagerAdapter instantiateItem if imageURL: " + imageURL);
            Glide.with(context).load(imageURL).into(imgLogo);
        }
        // Add itemView to the ViewPager
        container.addView(itemView);
        // This view becomes the key object the pager later hands to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove imgLogo/LinearLayout from the ViewPager
        container.removeView((LinearLayout) object);
    }
}
