/*
 * Drives MainActivity's dynamic page under Robolectric with AppTestBase's backend and reads rows
 * as RecyclerView children by index. Each test first calls open, which can log in through the
 * LoginDialog with a phone number. open then switches tabs and waits until three rows exist and
 * row 1's button has text. The tests cover row binding and the like toggle, and unlocking photos
 * with enough and then too little gold. They also cover the ad row's web and install actions and
 * the comment dialog's mention links and expand animation.
 */
package com.belnorex.kubo;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnorex.kubo.activity.DynamicPhotoBrowseActivity;
import com.belnorex.kubo.activity.MainActivity;
import com.belnorex.kubo.activity.OtherUserInfoActivity;
import com.belnorex.kubo.activity.view.DynamicView;
import com.belnorex.kubo.adapter.CommentDialogAdapter;
import com.belnorex.kubo.adapter.DynamicListAdapter;
import com.belnorex.kubo.advert.DownloadService;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.model.comment.CommentModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicTest extends AppTestBase {

    /**
     * a and rv are set by open, and every helper below assumes it has run.
     */
    private MainActivity a;
    private RecyclerView rv;

    /** MainActivity, logged in as phone (or not, when null), on the 动态 page with its rows loaded. */
    private void open(String phone) {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (phone != null) {
            LoginDialog d = new LoginDialog(a).builder();
            ((EditText) d.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) d.findViewById(R.id.et_password)).setText("123456");
            d.findViewById(R.id.btn_login).performClick();
            // waitFor runs the main looper between checks, so posted answers arrive while it polls
            // for F.user() to be non-null.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return F.user() != null;
                }
            });
        }
        a.findViewById(R.id.tab_dynamic).performClick();
        rv = (RecyclerView) a.findViewById(R.id.page_dynamic).findViewById(R.id.recyclerview_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Requires exactly three children plus row 1's tv_btn text, so the rows are read
                // only after their content is bound.
                return rv.getChildCount() == 3 && text(1, R.id.tv_btn).length() > 0;
            }
        });
    }

    private String text(int row, int id) {
        // Row indexes are RecyclerView child indexes, which match data positions only while the
        // list is unscrolled.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(int row, int id) {
        rv.getChildAt(row).findViewById(id).performClick();
    }

    private void photo(int row, int i) {
        GridView g = (GridView) rv.getChildAt(row).findViewById(R.id.feedGridView);
        // performItemClick takes the cell view, its position and its id; the grid's ids equal
        // positions, so i is passed for both.
        g.performItemClick(g.getChildAt(i), i, i);
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent, so each call returns the next start after
        // the one last checked.
        return shadowOf(a).getNextStartedActivity();
    }

    private void toast(final String s) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls because the toast can appear only after posted work has run.
                return s.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void rowsBindAndLikeToggles() {
        open("13800000002");
        assertEquals("Luna", text(0, R.id.nick));
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1718000000000L)), text(0, R.id.tv_time));
        assertEquals("无需解锁，该动态免费", text(0, R.id.tv_buy_content));
        // Row 0 is the free dynamic and row 1 a paid one, so tv_reward and v are checked on both
        // rows to show the difference.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_reward).getVisibility());
        assertEquals("3", text(0, R.id.tv_comment));
        assertEquals("已被230人浏览", text(0, R.id.tv_browseCount));
        assertEquals("10猫币打赏", text(1, R.id.tv_reward));
        assertEquals("已有3人解锁，购买总金额30猫币", text(1, R.id.tv_buy_content));
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.v).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.v).getVisibility());
        // a second tap while the first is running is ignored
        click(0, R.id.tv_thumb);
        click(0, R.id.tv_thumb);
        // The like count goes from 12 to 13 after the counted tap. The filled icon's resource id
        // confirms the liked state, and the next tap returns the count to 12.
        thumbIs("13");
        TextView thumb = (TextView) rv.getChildAt(0).findViewById(R.id.tv_thumb);
        assertEquals(R.drawable.icon_dianzan_p, shadowOf(thumb.getCompoundDrawables()[0]).getCreatedFromResId());
        click(0, R.id.tv_thumb);
        thumbIs("12");
        click(0, R.id.face);
        // Tapping the avatar opens a profile with the row's userId, 5 here.
        assertEquals(5, started().getLongExtra("userId", 0));
    }

    private void thumbIs(final String count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(0, R.id.tv_thumb).equals(count);
            }
        });
    }

    @Test
    public void unlockWithEnoughAndWithShortBalance() {
        open("13800000003");
        // Photo 0 of row 1 opens the browser at once, while photo 1 first asks for payment in a
        // VipDialog.
        photo(1, 0);
        assertEquals(DynamicPhotoBrowseActivity.class.getName(), started().getComponent().getClassName());
        photo(1, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        // After confirming, the gold reads 0, DynamicView.mapList is empty and row 1's reward
        // button shows its disabled background.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        toast("购买成功");
        assertEquals(0, F.user().getGold());
        assertTrue(DynamicView.mapList.isEmpty());
        assertEquals(R.drawable.btn_default_unable, shadowOf(rv.getChildAt(1).findViewById(R.id.tv_reward).getBackground()).getCreatedFromResId());
        photo(1, 1);
        // Once bought, photo 1 opens the browser at position 1 instead of asking again.
        assertEquals(1, started().getIntExtra("position", 0));
        click(2, R.id.tv_reward);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // With gold at 0, confirming row 2's reward ends in a dialog titled 猫币不足.
        assertEquals("猫币不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void adsOpenTheWebAndDownload() {
        open(null);
        // Row 1 is an ad whose 打开 button starts a view intent for its web address.
        assertEquals("打开", text(1, R.id.tv_btn));
        click(1, R.id.tv_btn);
        assertEquals("https://www.example.com/", started().getDataString());
        DynamicListAdapter adapter = (DynamicListAdapter) rv.getAdapter();
        adapter.addMoreDatas(adapter.getDatas());
        adapter.addMoreDatas(adapter.getDatas());
        // Appending the current data twice lengthens the list until row 10, an ad with an 安装
        // button, is laid out; idle lets the new rows bind.
        idle();
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.ll_ad).getVisibility());
        assertEquals("安装", text(10, R.id.tv_btn));
        click(10, R.id.tv_btn);
        // The install button starts DownloadService instead of an activity. Robolectric only
        // records started services, so the test builds the service and calls onStartCommand by
        // hand.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        toast("开始下载猫咪相机");
        final DownloadService ds = Robolectric.buildService(DownloadService.class, service).create().get();
        ds.onStartCommand(service, 0, 1);
        // Passes once the apk in the app's external downloads directory has data.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(ds.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "猫咪相机.apk").length() > 0;
            }
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentsListReplyLinkAndExpand() {
        open("13800000002");
        click(0, R.id.tv_comment);
        final View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The comment list is the first RecyclerView in the dialog's window, and four
                // children mean its rows are bound.
                return findAll(root, RecyclerView.class).get(0).getChildCount() == 4;
            }
        });
        RecyclerView list = findAll(root, RecyclerView.class).get(0);
        assertTrue(list.getChildAt(0).findViewById(R.id.layout_edit).isShown());
        TextView reply = (TextView) list.getChildAt(2).findViewById(R.id.content);
        assertEquals("@阿杰谢谢喜欢", reply.getText().toString());
        assertTrue(reply.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) reply.getText()).getSpans(0, 3, ClickableSpan.class)[0].onClick(reply);
        Intent user = started();
        assertEquals(OtherUserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getLongExtra("userId", 0));
        // peek does not consume the intent, so an unchanged result after tapping row 0's avatar
        // shows that the tap started nothing. Row 2's avatar then opens user 5.
        Intent last = shadowOf(a).peekNextStartedActivity();
        list.getChildAt(0).findViewById(R.id.face).performClick();
        assertEquals(last, shadowOf(a).peekNextStartedActivity());
        list.getChildAt(2).findViewById(R.id.face).performClick();
        assertEquals(5, started().getLongExtra("userId", 0));
        idle();
        assertFalse(list.getChildAt(1).findViewById(R.id.open).isShown());
        View open = list.getChildAt(3).findViewById(R.id.open);
        TextView content = (TextView) list.getChildAt(3).findViewById(R.id.content);
        assertTrue(open.isShown());
        // Row 3 is collapsed below three lines and shows its open button, while row 1 needs no
        // button.
        assertTrue(content.getHeight() < content.getLineHeight() * 3);
        open.performClick();
        // Each tap of open toggles the comment, first to its full line count and then back to 2
        // lines.
        after(content, content.getLineCount());
        open.performClick();
        after(content, 2);
        // rows rebound to other comments: the edit row shows a comment, the expanded one its own height
        open.performClick();
        after(content, content.getLineCount());
        CommentDialogAdapter adapter = (CommentDialogAdapter) list.getAdapter();
        List<CommentModel> d = adapter.getDatas();
        // Positions 0 and 3 both hold d.get(1) afterwards, so the two content views are compared
        // for height once the 300 ms idle has let the animation settle.
        adapter.setDatas(new ArrayList<CommentModel>(Arrays.asList(d.get(1), d.get(2), d.get(3), d.get(1))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.content);
        assertTrue(first.isShown());
        assertEquals(first.getHeight(), content.getHeight());
        assertFalse(list.getChildAt(0).findViewById(R.id.layout_edit).isShown());
    }

    /** After the 200 ms animation the comment is lines high. */
    private void after(TextView content, int lines) {
        // 300 ms of looper time covers the animation with room to spare before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(content.getLineHeight() * lines, content.getHeight());
    }
}
