/*
 * Starts MainActivity with native graphics and polls until a shown TextView contains 人查看, the
 * view-count text of album rows, then prints each shown non-empty text and renders the decor view
 * into a PNG.
 */
package com.belnorex.kubo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.belnorex.kubo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this host: launches MainActivity against the backend stand-in, waits for the
 * first mall page, prints the screen's visible texts and writes target/screen.png. Not part of the
 * default test run: mvn -B test -Dtest=Launcher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // The poll walks the whole decor view, so any shown TextView containing that text ends the
        // wait.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                for (TextView t : findAll(root, TextView.class)) {
                    if (t.isShown() && t.getText().toString().contains("人查看")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The extra half second and idle give background work and posted main-thread tasks time to
        // finish before the snapshot.
        Thread.sleep(500);
        idle();
        for (TextView t : findAll(root, TextView.class)) {
            if (t.isShown() && t.getText().length() > 0) {
                System.out.println("[screen] " + t.getText());
            }
        }
        // Measuring and laying out at the current size with EXACTLY specs refreshes the view tree
        // before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // ARGB_8888 keeps full colour and alpha; PNG is lossless, so the quality of 100 passed to
        // compress has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("[screen] written to target/screen.png");
    }
}
