/*
 * Checks MainActivity's first screen after setup: the recommendation page shown, the mine page
 * hidden, and the mall tab selected with white text, its underline and the more button.
 */
package com.belnorex.kubo;

import android.view.View;
import android.widget.TextView;

import com.belnorex.kubo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnRecomWithTheMallTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs posted main-thread tasks so the tab state has settled before the checks.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_recom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.page_mine).getVisibility());
        TextView mall = (TextView) activity.findViewById(R.id.tv_mall_name);
        assertEquals(activity.getResources().getColor(R.color.white), mall.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_mall).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.line_video).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_more).isShown());
    }
}
