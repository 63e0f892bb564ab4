/*
 * Drives MainActivity's home screen under Robolectric: header tab switching, the tag-driven album
 * pager and its failure retry, the more-tags popup, album rows and their clicks, and a follow made
 * on a user page flowing back into the list. start() must run first in each test, since every
 * helper reads the activity field a. row() waits for a shown 购买 text under the pager before
 * picking the visible RecyclerView, so it doubles as the wait for the first album page.
 */
package com.belnorex.kubo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnorex.kubo.activity.MainActivity;
import com.belnorex.kubo.activity.OtherUserInfoActivity;
import com.belnorex.kubo.activity.SearchActivity;
import com.belnorex.kubo.activity.AlbumImageActivity;
import com.belnorex.kubo.activity.view.PortraitView;
import com.belnorex.kubo.adapter.PortraitAdapter;
import com.belnorex.server.BackendServer;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Set only by start(); v, row and color throw a NullPointerException if they are called before
     * it.
     */
    private MainActivity a;

    private void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until a shown TextView under root reads text. */
    private static TextView see(final View root, final String text) {
        // Polls until the text exists and is shown through every ancestor, then searches again to
        // return the view.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView t = findText(root, text);
                return t != null && t.isShown();
            }
        });
        return findText(root, text);
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    /** The shown album list's row i. */
    private View row(int i) {
        see(v(R.id.viewpager), "购买");
        // The pager can hold several pages, each with its own list; only the shown one belongs to
        // the selected tag, and null is returned when none is shown.
        for (RecyclerView r : findAll(v(R.id.viewpager), RecyclerView.class)) {
            if (r.isShown()) {
                return r.getChildAt(i);
            }
        }
        return null;
    }

    private int color(int res) {
        return a.getResources().getColor(res);
    }

    @Test
    public void headerSwitchesTabsAndSearchOpens() {
        start();
        // row(0) waits for the first album page before the header is touched.
        row(0);
        v(R.id.rl_tab_video).performClick();
        idle();
        assertFalse(v(R.id.viewpager).isShown());
        // The video tab hides the album pager and shows the second ViewPager under ll_content,
        // with white text and the underline moving to the video tab.
        assertTrue(findAll(v(R.id.ll_content), ViewPager.class).get(1).isShown());
        assertEquals(color(R.color.white), ((TextView) v(R.id.tv_video_name)).getCurrentTextColor());
        assertEquals(color(R.color.text_un_select), ((TextView) v(R.id.tv_mall_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, v(R.id.line_video).getVisibility());
        assertEquals(View.GONE, v(R.id.line_mall).getVisibility());
        v(R.id.rl_tab_mall).performClick();
        idle();
        assertTrue(v(R.id.viewpager).isShown());
        assertEquals(View.GONE, v(R.id.line_video).getVisibility());
        v(R.id.search).performClick();
        // The search button starts SearchActivity, read from the shadow's queue of started
        // activities.
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        idle();
    }

    @Test
    public void tagsMakePagesAndFailureRetries() {
        // Stopping the server first makes the initial tag request fail, so the retry text appears.
        BackendServer.stop();
        start();
        View fail = see(v(R.id.ll_content), "加载失败，点击重试");
        startBackend();
        // Clicking the retry text with the server back must hide it at once and load the tags.
        fail.performClick();
        assertEquals(View.GONE, fail.getVisibility());
        row(0);
        TabLayout tabs = (TabLayout) v(R.id.tabLayout);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // The tab strip is the TabLayout's first child; five tags give five tab views, the fifth
        // reading 古风, and the layout is not set to fill the viewport.
        assertEquals(5, strip.getChildCount());
        assertEquals("古风", ((TextView) strip.getChildAt(4)).getText());
        assertFalse(tabs.isFillViewport());
        assertEquals(5, findAll(v(R.id.viewpager), PortraitView.class).size());
        // a second successful tag load keeps one page per tag
        final PagerAdapter first = ((ViewPager) v(R.id.viewpager)).getAdapter();
        // performClick still works on the now hidden retry view and triggers another tag load,
        // which replaces the pager adapter; the count staying at five shows the new pages are not
        // appended to the old ones.
        fail.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) v(R.id.viewpager)).getAdapter() != first;
            }
        });
        assertEquals(5, ((ViewPager) v(R.id.viewpager)).getAdapter().getCount());
        assertEquals(5, findAll(v(R.id.viewpager), PortraitView.class).size());
    }

    @Test
    public void morePopupJumpsToTag() {
        start();
        row(0);
        v(R.id.btn_more).performClick();
        idle();
        // The popup is the latest one recorded by the application's shadow.
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) pop.getContentView().findViewById(R.id.recyclerView);
        assertEquals(5, grid.getChildCount());
        // The first tag, the current one, is coloured pink_gradient.
        assertEquals(color(R.color.pink_gradient), ((TextView) grid.getChildAt(0)).getCurrentTextColor());
        // Picking the third tag dismisses the popup, moves to that tag's page and logs a TCAgent
        // event naming the tag.
        grid.getChildAt(2).performClick();
        assertFalse(pop.isShowing());
        see(v(R.id.viewpager), "雨夜霓虹");
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("TCAgent");
        assertEquals("event tab导航栏: 街拍", log.get(log.size() - 1).msg);
    }

    @Test
    public void albumRowsShowTextsAndOpenTheViewer() {
        start();
        View r = row(0);
        for (String s : new String[]{"光影阿木", "12.3K人查看", "夏日清新", "购买", "关注", "收藏"}) {
            assertNotNull(s, findText(r, s));
        }
        // View counts are formatted differently per row, including K-suffixed forms, so three rows
        // are checked.
        assertNotNull(findText(row(1), "860人查看"));
        assertNotNull(findText(row(2), "25K人查看"));
        final RecyclerView list = (RecyclerView) r.getParent();
        final BGARefreshLayout more = (BGARefreshLayout) list.getParent();
        // Each poll advances the main looper by 300 ms so delayed load-more work runs; the list
        // still has three children when loading ends.
        more.beginLoadingMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
                return !more.isLoadingMore();
            }
        });
        assertEquals(3, list.getChildCount());
        // The first row's photo click starts AlbumImageActivity with 1 in the extra KD.
        r.findViewById(R.id.photo).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumImageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("KD", 0));
        shadowOf(a).clearNextStartedActivities();
        ((PortraitAdapter) list.getAdapter()).getItem(1).setId(0);
        // With the second item's id zeroed, its photo click must show the invalid-id toast and
        // start nothing.
        row(1).findViewById(R.id.photo).performClick();
        assertEquals("专辑ID无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void userPageReturnRefreshesRow() {
        start();
        // The head click starts the user page for a result, passing userId 4 for the first row's
        // user.
        row(0).findViewById(R.id.iv_head).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4, sent.intent.getLongExtra("userId", 0));
        // The user page is built from the exact intent that was sent, so its result can be
        // delivered back as the reply to that request.
        OtherUserInfoActivity u = Robolectric.buildActivity(OtherUserInfoActivity.class, sent.intent).setup().get();
        View root = u.getWindow().getDecorView();
        // Following while logged out opens the login dialog; the test logs in, waits for F to hold
        // the user and follows again.
        see(root, "关注").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) d.findViewById(R.id.et_password)).setText("123456");
        d.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return F.user() != null;
            }
        });
        see(root, "关注").performClick();
        see(root, "已关注");
        u.finish();
        // Delivering the user page's result to MainActivity must refresh the first row to 已关注,
        // while the third row keeps 关注.
        shadowOf(a).receiveResult(sent.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        see(row(0), "已关注");
        assertNotNull(findText(row(2), "关注"));
    }
}
