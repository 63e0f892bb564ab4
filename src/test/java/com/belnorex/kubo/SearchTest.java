/*
 * Drives search from the home button through SearchActivity to SearchResultActivity. Covered are
 * hot words, typed suggestions with the matched part colored, starting results from a suggestion,
 * a hot word or the typed text, and a history kept in PropertiesUtil that a new activity reads
 * back and that can be cleared. The second test checks the album and video result pages and the
 * no-result page that offers history entries. next both takes the next started intent and asserts
 * which activity it targets.
 */
package com.belnorex.kubo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.frame.util.PropertiesUtil;
import com.belnorex.kubo.activity.*;
import com.belnorex.kubo.model.AlbumModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    @Test
    public void typeAndSearchFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.search).performClick();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup();
        final SearchActivity s = c.get();
        final RecyclerView words = (RecyclerView) s.findViewById(R.id.rv_words);
        // The hot words are the first list inside layout_hot; four are expected.
        final RecyclerView hot = list(s.findViewById(R.id.layout_hot));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hot.getChildCount() == 4;
            }
        });
        // With an empty box, search only shows a toast and starts nothing.
        s.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_search)).setText("街");
        // Typing 街 shows the suggestion list with its single match and hides layout_tags.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return words.isShown() && words.getChildCount() == 1;
            }
        });
        assertEquals(View.GONE, s.findViewById(R.id.layout_tags).getVisibility());
        View row = words.getChildAt(0);
        Spanned t = (Spanned) ((TextView) row.findViewById(R.id.content)).getText();
        assertEquals("街拍", t.toString());
        // Exactly one colored span, from 0 to 1, covering the typed 街 inside 街拍.
        ForegroundColorSpan[] sp = t.getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(1, sp.length);
        assertEquals(0, t.getSpanStart(sp[0]));
        assertEquals(1, t.getSpanEnd(sp[0]));
        // The suggestion and the first hot word are told apart by their drawable resource ids.
        assertEquals(R.drawable.icon_s_down, icon(row));
        assertEquals(R.drawable.icon_s_up, icon(hot.getChildAt(0)));
        row.performClick();
        // Each start passes the searched text in the text extra.
        assertEquals("街拍", next(s, SearchResultActivity.class).getStringExtra("text"));
        hot.getChildAt(0).performClick();
        assertEquals("清新", next(s, SearchResultActivity.class).getStringExtra("text"));
        s.findViewById(R.id.btn_search).performClick();
        assertEquals("街", next(s, SearchResultActivity.class).getStringExtra("text"));
        // After pause and resume the history list holds the three searches, newest first: 街, 清新,
        // 街拍, so index 1 is 清新.
        c.pause().resume();
        assertEquals("清新", text(list(s.findViewById(R.id.layout_history)), 1));
        // A new SearchActivity reads the same stored history in the same order.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = list(again.findViewById(R.id.layout_history));
        assertEquals("街", text(history, 0));
        assertEquals("街拍", text(history, 2));
        // Deleting empties the list and stores an empty string rather than removing the key, so
        // the default x is not returned.
        again.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals("", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SEARCH_TAG_HISTORY, "x"));
    }

    @Test
    public void resultsByTypeAndNoResult() {
        SearchResultActivity a = results("海");
        View albums = page(a, 0);
        View row = rows(albums).getChildAt(0);
        for (String t : new String[]{"4张", "光影阿木", "海边的午后阳光", "已播放12345次"}) {
            assertNotNull(t, findText(row, t));
        }
        // By the time the results are loaded, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The no-result header exists on the album page but stays hidden while results are listed.
        assertFalse(findText(albums, HEAD).isShown());
        row.performClick();
        // A row click passes the album id in KD, 1 here.
        assertEquals(1, next(a, AlbumImageActivity.class).getIntExtra("KD", 0));
        // Switching to the video tab hides the album page; a video row passes the whole
        // AlbumModel, id 8.
        a.findViewById(R.id.tab_video).performClick();
        idle();
        assertFalse(albums.isShown());
        rows(page(a, 1)).getChildAt(0).performClick();
        assertEquals(8, ((AlbumModel) next(a, HPlayerActivity.class).getSerializableExtra("album")).getId());

        // Seeds the stored history with two entries, one per line, before the search that finds
        // nothing.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SEARCH_TAG_HISTORY, "汉服\n露营");
        SearchResultActivity r = results("无此内容");
        final View none = page(r, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView t = findText(none, "汉服");
                return t != null && t.isShown();
            }
        });
        // The result list stays empty, while the header and the history entries are shown.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerview_list)).getChildCount());
        assertTrue(findText(none, HEAD).isShown());
        ((View) findText(none, "露营").getParent()).performClick();
        // The clickable row is the text's parent. Choosing 露营 searches it again and moves it to
        // the front of the history.
        assertEquals("露营", next(r, SearchResultActivity.class).getStringExtra("text"));
        assertEquals("露营\n汉服", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SEARCH_TAG_HISTORY, ""));
    }

    private static final String HEAD = "没有找到相关内容，试试搜索历史";

    private SearchResultActivity results(String text) {
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("text", text)).setup().get();
    }

    private RecyclerView rows(View page) {
        final RecyclerView rv = (RecyclerView) page.findViewById(R.id.recyclerview_list);
        // Every page read through rows holds exactly one result row, so it waits for that count.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getChildCount() == 1;
            }
        });
        return rv;
    }

    /**
     * Result pages are children of fl_content by index: 0 for albums, 1 for videos.
     */
    private View page(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.fl_content)).getChildAt(i);
    }

    private String text(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.content)).getText().toString();
    }

    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.hot)).getDrawable()).getCreatedFromResId();
    }

    private RecyclerView list(View root) {
        return findAll(root, RecyclerView.class).get(0);
    }

    private Intent next(Activity from, Class<?> c) {
        // Consumes the intent, and fails if it targets a different activity class.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }
}
