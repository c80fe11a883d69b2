/*
 * Holds no state and offers no behaviour: the constructor discards its Context and the class
 * declares no methods.
 */
package com.example.home.welcome_joy.imageloader;

import android.content.Context;

/**
 * The image loader AdvtListAdapter constructs; it calls nothing on it (its rows load with Picasso).
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
