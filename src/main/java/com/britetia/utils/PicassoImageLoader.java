/*
 * Banner image loader that has Picasso load path into the view as a drawable resource id; a path
 * that is not an Integer throws ClassCastException.
 */
package com.britetia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.get().load((Integer) path).into(imageView);
    }
}
