/*
 * Shared entry points for loading images into views. Center-cropped and circular loads go through
 * GlideImageUtil.setPhotoFast, and only fit-center loads call Glide directly.
 */
package com.belnorex.kubo.util.glide;

import android.widget.ImageView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.bumptech.glide.Glide;

public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    // fitCenter: whole image (icons); else center crop (covers)
    public void loadImage(BaseActivity activity, ImageView imageView, String url, boolean fitCenter, int errorRes) {
        if (!fitCenter) {
            GlideImageUtil.setPhotoFast(activity, null, url, imageView, errorRes);
        } else if (!activity.isFinishing()) {
            Glide.with(activity).load(url).fitCenter().error(errorRes).into(imageView);
        }
    }

    public void loadCircleImage(BaseActivity activity, ImageView imageView, String url) {
        // default_male is the error image for the circular avatar.
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getCircle(activity), url, imageView, R.drawable.default_male);
    }
}
