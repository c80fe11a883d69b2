package com.example.home.welcome_joy.imageloader;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Image loading for list rows; it hands on to Picasso.
 */
public class ImageLoader {

    private Picasso picasso;

    public ImageLoader(Context context) {
        picasso = Picasso.with(context);
    }
}
