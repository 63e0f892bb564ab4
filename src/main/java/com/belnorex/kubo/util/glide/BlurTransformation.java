/*
 * Fills an int array from a reduced copy of the source, then runs two box-blur passes over it. The
 * second pass reads the transposed output of the first, so after both passes the pixels are back
 * in their original orientation. The returned bitmap keeps the reduced size; outWidth, outHeight
 * and the pool are not used.
 */
package com.belnorex.kubo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blur: downscale by SAMPLING, then a box blur of RADIUS (horizontal and vertical pass).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private static final int RADIUS = 6;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 400x300 source gives w=100 and h=75. Math.max keeps a side shorter than 4
        // pixels at 1 instead of 0.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        int[] px = new int[w * h];
        int[] tmp = new int[w * h];
        Bitmap.createScaledBitmap(toTransform, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        pass(px, tmp, w, h);
        // The first pass left a 75-wide array of 100 rows. Swapping w and h blurs those rows,
        // which are the original columns, and transposes the result back into px.
        pass(tmp, px, h, w);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // averages each row over +-RADIUS and writes it transposed, so two passes blur both ways
    private static void pass(int[] in, int[] out, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the row ends, so n is 7 at x=0 and 13 in the interior;
                // it is never 0.
                for (int k = Math.max(0, x - RADIUS); k <= Math.min(w - 1, x + RADIUS); k++, n++) {
                    int c = in[y * w + k];
                    // The unsigned shift keeps alpha in 0-255 even when an opaque pixel's top bit
                    // makes the int negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    @Override
    public String getId() {
        // Both constants are part of the id, so changing either one gives a new cache key.
        return "com.belnorex.kubo.BlurTransformation" + SAMPLING + "." + RADIUS;
    }
}
