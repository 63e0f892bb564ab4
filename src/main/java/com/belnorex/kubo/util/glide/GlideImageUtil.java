/*
 * Wraps Glide loads of network images, drawable resources and GIFs into ImageViews. Each method
 * skips the load once the activity is finishing, because Glide cannot start a request for a
 * finishing activity. Network loads centre-crop the image, show errViewId on failure and cache the
 * source data on disk. Both network helpers also clear any pending request on the view when the
 * activity is finishing.
 */
package com.belnorex.kubo.util.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.belnorex.frame.base.BaseActivity;

public class GlideImageUtil {

	// 加载网络图片
	public static void setPhotoFast(BaseActivity activity, BitmapTransformation transformations, String uri, ImageView imageView, int errViewId) {
		if (!activity.isFinishing()) {
			if (transformations == null) {
				// With no transformation, crossFade(0) sets a zero-length fade, while the
				// transformed branch keeps Glide's default animation.
				Glide.with(activity).load(uri).centerCrop().error(errViewId).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(0).into(imageView);
			} else {
				Glide.with(activity).load(uri).centerCrop().error(errViewId).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(transformations).into(imageView);
			}
		} else {
			// Clearing cancels any earlier request bound to this view so it does not deliver into
			// a view of a closing screen.
			Glide.clear(imageView);
		}
	}

	// 加载本地图片
	public static void setPhotoResourceId(BaseActivity activity, BitmapTransformation transformations, int resouceId, ImageView imageView) {
		if (!activity.isFinishing()) {
			// The given transformation replaces centre-crop here, unlike the overload below.
			Glide.with(activity).load(resouceId).transform(transformations).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
		}

	}

	public static void setPhotoResourceId(BaseActivity activity, int resouceId, ImageView imageView) {
		if (!activity.isFinishing()) {
			Glide.with(activity).load(resouceId).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
		}
	}

	// 加载本地Gif
	public static void setGifResourceId(BaseActivity baseActivity, int resourceGif, ImageView imageView) {
		if (!baseActivity.isFinishing()) {
			Glide.with(baseActivity).load(resourceGif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
		}
	}

	/**
	 * 
	 * 播放Gif图几次后结束
	 * 
	 * */
	public static void setGifResourceIdWithTimes(BaseActivity baseActivity, int resourceGif, int times, ImageView imageView) {
		if (!baseActivity.isFinishing()) {
			// The target stops the GIF after the given number of loops instead of repeating it
			// forever.
			Glide.with(baseActivity).load(resourceGif).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(imageView, times));
		}
	}

	public static void setBlurImage(final BaseActivity activity, BitmapTransformation transformations, String uri, final ImageView imageView, int errViewId) {
		if (!activity.isFinishing()) {
			if (transformations == null) {
				// Blur is applied first; when an extra transformation is given, it runs on the
				// blurred bitmap.
				Glide.with(activity).load(uri).centerCrop().error(errViewId).crossFade(0).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new BlurTransformation(activity)).into(imageView);
			} else {
				Glide.with(activity).load(uri).centerCrop().error(errViewId).crossFade(0).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new BlurTransformation(activity), transformations).into(imageView);
			}
		} else {
			Glide.clear(imageView);
		}
	}

}
