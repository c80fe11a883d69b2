/*
 * Supplies the drawer's ListView with one row per SlideMenuModel, filling each row's icon and
 * title in getView. The constructor stores the list reference it is given rather than a copy, and
 * getCount, getItem and getView all index that same list, so the list must not shrink while the
 * ListView still shows positions past its new end.
 */
package com.example.home.welcome_joy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.models.SlideMenuModel;

import java.util.ArrayList;

/**
 * Drawer menu rows: one icon and one title per SlideMenuModel.
 */
public class SlideMenuListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SlideMenuModel> mSlideMenuArray;

    public SlideMenuListAdapter(Context context, ArrayList<SlideMenuModel> mSlideMenuArray) {
        this.context = context;
        this.mSlideMenuArray = mSlideMenuArray;
    }

    @Override
    public int getCount() {
        return mSlideMenuArray.size();
    }

    @Override
    public Object getItem(int i) {
        return mSlideMenuArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a row's id changes whenever entries are inserted or
        // removed before it.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. A row is inflated and its
        // two child views are cached in a ViewHolder tag, so later rebinds of that row skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_slide_menu_list_row, parent, false);
            holder.imgSlideMenuRowIcon = (ImageView) convertView.findViewById(R.id.img_slide_menu_row_icon);
            holder.txtSlideMenuRowTitle = (TextView) convertView.findViewById(R.id.txt_slide_menu_row_title);
            convertView.setTag(holder);
        } else {
            // Every recycled row went through the branch above, so its tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        SlideMenuModel slideMenuModel = mSlideMenuArray.get(position);
        // The icon int goes straight to setImageResource, so it must be a drawable resource id.
        holder.imgSlideMenuRowIcon.setImageResource(slideMenuModel.getIcon());
        holder.txtSlideMenuRowTitle.setText(slideMenuModel.getTitle());

        return convertView;
    }

    private class ViewHolder {
        private ImageView imgSlideMenuRowIcon;
        private TextView txtSlideMenuRowTitle;
    }
}
