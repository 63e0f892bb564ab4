package com.belnorex.kubo;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in and clears the app's static state before each test; view-tree helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() {
        // The server listens on the port of the app's server_url, so the app's own requests reach
        // it.
        BackendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        BackendServer.reset();
        // Static state outlives a test in the same JVM, so each test starts logged out with no
        // cached activities.
        BaseActivity.activityCache.clear();
        F.iS_LOGIN = false;
    }

    /** Lets posted work finish, e.g. ButterKnife's click debounce reset, so the next test starts clean. */
    @After
    public void settle() {
        idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their answers to it). */
    public static void waitFor(Callable<Boolean> condition) {
        // 10 s deadline, polled every 20 ms; any exception from the condition becomes an
        // AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling first delivers answers that background threads posted, before the
                // condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Sleeping gives the background threads time to finish before the next idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view under root of the given type, in tree order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // The root itself counts, so a root of the type comes first.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The first TextView under root whose text equals text, or null. */
    public static TextView findText(View root, String text) {
        for (TextView t : findAll(root, TextView.class)) {
            // contentEquals compares characters, so styled or spanned text matches too; text must
            // not be null.
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }
}
