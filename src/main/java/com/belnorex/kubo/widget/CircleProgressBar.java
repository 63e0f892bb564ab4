/*
 * Keeps one progress value and one stroke paint. setProgress requests a redraw with
 * postInvalidate. onDraw paints the full ring in translucent white and then the progress arc in
 * opaque pink with the same paint.
 */
package com.belnorex.kubo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress (0-100) drawn as an arc over a faint ring.
 */
public class CircleProgressBar extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * May be called off the main thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke width so the stroke is not clipped at the view's
        // edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFF5C8D);
        // The arc starts at 12 o'clock and sweeps 3.6 degrees per unit, so 50 draws a half circle;
        // progress is not clamped here.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
