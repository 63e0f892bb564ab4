/*
 * Center-crops the source, then draws it through a BitmapShader into a new ARGB bitmap shaped as a
 * rounded rectangle or as a circle. Two lazily created shared instances cover the two shapes, and
 * a negative radius marks the circle. getId folds the radius into the cache key, so the two
 * shapes, and corner radii at different densities, are cached apart.
 */
package com.belnorex.kubo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Center crop with round corners (getInstance) or a circle (getCircle).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static GlideRoundTransform round;
    private static GlideRoundTransform circle;
    private final float radius; // < 0: circle

    private GlideRoundTransform(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    public static synchronized GlideRoundTransform getInstance(Context context) {
        if (round == null) {
            // The radius is 4 dp in pixels, for example 8 px at density 2. The first caller's
            // context sets it, and later calls reuse that instance whatever context they pass.
            round = new GlideRoundTransform(context, 4 * context.getResources().getDisplayMetrics().density);
        }
        return round;
    }

    public static synchronized GlideRoundTransform getCircle(Context context) {
        if (circle == null) {
            circle = new GlideRoundTransform(context, -1);
        }
        return circle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (radius < 0) {
            // A circle needs a square: 200x150 becomes 150x150, which is then cropped and drawn as
            // a circle centred at 75,75 with radius 75.
            outWidth = outHeight = Math.min(outWidth, outHeight);
        }
        Bitmap src = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        if (radius < 0) {
            canvas.drawCircle(outWidth / 2f, outHeight / 2f, outWidth / 2f, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        }
        return out;
    }

    @Override
    public String getId() {
        return "com.belnorex.kubo.GlideRoundTransform" + radius;
    }
}
