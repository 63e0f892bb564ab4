/*
 * Glide image loader for the banner library. path must be a String, because it is cast to one.
 * Each image is center-cropped, and bg_default is shown if the load fails.
 */
package com.belnorex.kubo.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.belnorex.kubo.R;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).centerCrop().error(R.drawable.bg_default).into(imageView);
    }
}
