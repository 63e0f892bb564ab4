/*
 * Opens main tabs and the screens reached from their rows. Covered are the video tab with paging,
 * tag switching, a refresh after login and playback; a mall row's album viewer and author page
 * with following; and a feed item's photo browser and comment link. start puts MainActivity on a
 * tab, then each started intent is taken with next and its activity is built with open. The video
 * test edits the server's album data by reflection before anything loads.
 */
package com.belnorex.kubo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.kubo.activity.*;
import com.belnorex.kubo.activity.view.*;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

    private MainActivity main;

    private static RecyclerView rv(View page) {
        return findAll(page, RecyclerView.class).get(0);
    }

    /**
     * Waits for an exact count, so a list that is still short keeps waiting and so does one that
     * has grown too long.
     */
    private static void waitRows(final View page, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv(page).getChildCount() == n;
            }
        });
    }

    private static TextView waitText(final View root, final String t) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return findText(root, t) != null;
            }
        });
        return findText(root, t);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private View start(int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops any activity start queued while MainActivity was set up, so a later next() returns
        // what the test's own clicks started.
        next();
        main.findViewById(tab).performClick();
        idle();
        return root(main);
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Signs in as 13800000001 through the given dialog and waits until F.user() is set.
     */
    private static void login(final Dialog d) {
        ((TextView) d.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) d.findViewById(R.id.et_password)).setText("123456");
        d.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return F.user() != null;
            }
        });
    }

    @Test
    public void videoTabListsTagsLoadsMoreAndPlays() throws Exception {
        // Reads the private static db through reflection and appends 19 copies of album index 7,
        // with ids 100 to 118 and titles v0 to v18. Together with the list's own two albums that
        // makes 21: 20 rows on the first page and one left for loading more.
        Field f = BackendServer.class.getDeclaredField("db");
        f.setAccessible(true);
        JsonArray all = ((JsonObject) f.get(null)).getAsJsonArray("albums");
        for (int i = 0; i < 19; i++) {
            // deepCopy keeps the edits off album 7 itself.
            JsonObject a = all.get(7).getAsJsonObject().deepCopy();
            a.addProperty("id", 100 + i);
            a.addProperty("title", "v" + i);
            all.add(a);
        }
        View root = start(R.id.rl_tab_video);
        List<TypeVideoView> pages = findAll(root, TypeVideoView.class);
        TypeVideoView latest = pages.get(0);
        waitRows(latest, 20);
        View row = rv(latest).getChildAt(0);
        assertEquals("海边漫步", text(row, R.id.tv_title_video));
        assertEquals("Luna", text(row, R.id.name));
        assertEquals("已播放20000次", text(row, R.id.tv_play_count));
        // Calls the load-more callback directly; the next page holds a single row, the last copy,
        // v18.
        latest.onBGARefreshLayoutBeginLoadingMore(null);
        waitRows(latest, 21);
        assertEquals("v18", text(rv(latest).getChildAt(20), R.id.tv_title_video));

        // The tag click shows the third page, whose one album also shows the VR tag view.
        findText(root, "VR尤物").performClick();
        idle();
        assertTrue(pages.get(2).isShown());
        waitRows(pages.get(2), 1);
        View vr = rv(pages.get(2)).getChildAt(0);
        assertEquals("VR沉浸体验", text(vr, R.id.tv_title_video));
        assertTrue(vr.findViewById(R.id.ll_vr_tag).isShown());

        // Logs in through a newly built dialog, then refreshes so the rows reload with the user's
        // buy and follow state.
        login(new LoginDialog(main).builder());
        latest.startRefreshing();
        waitText(latest, "已购买");
        assertEquals("已关注", text(rv(latest).getChildAt(1), R.id.tv_attend));

        row = rv(latest).getChildAt(0);
        // The play button starts HPlayerActivity, whose VideoView gets the album's file URL and is
        // started.
        row.findViewById(R.id.tv_play).performClick();
        HPlayerActivity player = open(HPlayerActivity.class, next());
        assertEquals("海边漫步", text(root(player), R.id.tv_title));
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view));
        assertTrue(video.getVideoURIString().endsWith("/file/v8.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The head icon starts a user page, passing the author's userId, 5 here.
        row.findViewById(R.id.iv_head).performClick();
        assertEquals(5L, next().getLongExtra("userId", 0));
    }

    @Test
    public void mallRowsOpenAlbumViewerAndUserPage() {
        View page = findAll(start(R.id.tab_recom), PortraitView.class).get(0);
        waitRows(page, 3);
        View row = rv(page).getChildAt(1);
        // Opening the viewer from row 1 makes it report result code 1 and position 1 back when it
        // finishes.
        row.findViewById(R.id.photo).performClick();
        AlbumImageActivity album = open(AlbumImageActivity.class, next());
        waitText(root(album), "[VR] 城市街角");
        assertEquals(3, findAll(album.findViewById(R.id.ll_images), ImageView.class).size());
        album.finish();
        assertEquals(1, shadowOf(album).getResultCode());
        assertEquals(1, shadowOf(album).getResultIntent().getIntExtra("refreshPosition", -1));
        // An intent with KD 99 must end in the invalid-request toast.
        open(AlbumImageActivity.class, new Intent().putExtra("KD", 99));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请求无效".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        row.findViewById(R.id.iv_head).performClick();
        OtherUserInfoActivity user = open(OtherUserInfoActivity.class, next());
        View root = root(user);
        waitText(root, "Luna");
        TextView age = (TextView) root.findViewById(R.id.text_user_age);
        // Only the form is checked: digits followed by 岁.
        assertTrue(age.getText().toString().matches("\\d+岁"));
        assertEquals(R.drawable.shape_sex_female, shadowOf(age.getBackground()).getCreatedFromResId());
        // Following without a user opens the login dialog; after logging in, the button is found
        // by its text "关注" and pressed again.
        user.findViewById(R.id.btn_follow).performClick();
        login(ShadowDialog.getLatestDialog());
        findText(root, "关注").performClick();
        waitText(root, "已关注");
        user.finish();
        // Finishing after a follow reports result code 2 together with the row position, 1.
        assertEquals(2, shadowOf(user).getResultCode());
        assertEquals(1, shadowOf(user).getResultIntent().getIntExtra("refreshPosition", -1));
    }

    @Test
    public void feedOpensPhotoBrowserAndCommentLinksUserPage() {
        View page = findAll(start(R.id.tab_dynamic), DynamicView.class).get(0);
        waitRows(page, 3);
        View row = rv(page).getChildAt(0);
        ((GridView) row.findViewById(R.id.feedGridView)).performItemClick(null, 1, 1);
        // Grid item 1 was clicked, so the browser opens at index 1, shown as 2/3; moving to index
        // 2 changes the counter to 3/3.
        DynamicPhotoBrowseActivity browse = open(DynamicPhotoBrowseActivity.class, next());
        ViewPager pager = (ViewPager) browse.findViewById(R.id.vp_photos);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(root(browse), R.id.tv_index));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(root(browse), R.id.tv_index));

        row.findViewById(R.id.tv_comment).performClick();
        // The reply opens with an @ mention; the first ClickableSpan in its first three characters
        // is clicked, which starts the page of user 2.
        TextView reply = waitText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "@阿杰谢谢喜欢");
        ((Spanned) reply.getText()).getSpans(0, 3, ClickableSpan.class)[0].onClick(reply);
        assertEquals(2L, next().getLongExtra("userId", 0));
    }
}
