/*
 * Covers the mine page of MainActivity: logging in through the dialog, the purchase and collection
 * lists, the sign-in tip, logout clearing stored state, login errors, and a stored user being
 * restored at start. Each test sets the shared main field first and opens the mine tab. The page's
 * btn_login opens the login dialog when no user is held and logs out when one is, which
 * loginListsPurchasesLogoutClears relies on.
 */
package com.belnorex.kubo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnorex.frame.Constant;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.dao.UserDao;
import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.util.DateUtil;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.PropertiesUtil;
import com.belnorex.frame.util.PropertiesUtil.SpKey;
import com.belnorex.kubo.activity.MainActivity;
import com.belnorex.kubo.activity.view.AlbumPictureView;
import com.belnorex.kubo.activity.view.AlbumVideoView;
import com.belnorex.kubo.adapter.AlbumVideoAdapter;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.util.YGUtil;
import com.tencent.TIMManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    private MainActivity main;

    /**
     * Requires a logged-out state: the click opens the login dialog, found as ShadowDialog's
     * latest, whose fields are filled before submitting.
     */
    private void login(String phone, String password) {
        main.findViewById(R.id.btn_login).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) d.findViewById(R.id.et_password)).setText(password);
        d.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Unlike HomeTest's check, only the view's own visibility counts, so a visible text inside a
     * hidden page also ends the wait.
     */
    private void waitText(final View root, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView t = findText(root, text);
                return t != null && t.getVisibility() == View.VISIBLE;
            }
        });
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loginListsPurchasesLogoutClears() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        idle();
        assertEquals("未登录", text(R.id.tv_nick));
        // A one-element array lets the anonymous callback count calls; the login must fire it
        // exactly once.
        final int[] called = {0};
        main.loginCallBack = new BaseActivity.LoginCallBack() {
            public void loginSuccess() {
                called[0]++;
            }
        };
        login("13800000001", "123456");
        View page = main.findViewById(R.id.page_mine);
        waitText(page, "小美");
        // AlbumPictureView 0 lists bought albums and 1 collected ones; AlbumVideoView 0 lists
        // bought videos and 1 collected ones, which are empty for this account.
        AlbumPictureView bought = findAll(page, AlbumPictureView.class).get(0);
        AlbumVideoView videos = findAll(page, AlbumVideoView.class).get(0);
        AlbumVideoView collected = findAll(page, AlbumVideoView.class).get(1);
        waitText(bought, "夏日清新");
        waitText(videos, "海边漫步");
        waitText(collected, "您还未收藏任何视频");
        waitText(findAll(page, AlbumPictureView.class).get(1), "夏日清新");
        // Account 1 holds 500 gold.
        assertEquals("500金币", text(R.id.tv_gold));
        assertEquals(1, called[0]);
        // 空的下一页保留已有的行
        final BGARefreshLayout more = (BGARefreshLayout) bought.findViewById(R.id.recyclerview_refresh);
        // Each poll advances the main looper by 400 ms so the delayed load-more completes.
        more.beginLoadingMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                return !more.isLoadingMore();
            }
        });
        assertNotNull(findText(bought, "夏日清新"));
        // text_none stays GONE, so the empty page does not switch the list to its empty state.
        assertEquals(View.GONE, bought.findViewById(R.id.text_none).getVisibility());
        // a video without urls still binds
        RecyclerView videoRows = (RecyclerView) videos.findViewById(R.id.recyclerview_list);
        ((AlbumVideoAdapter) videoRows.getAdapter()).setDatas(JsonUtil.Json2List("[{title:'无图'}]", UserAlbumModel.class));
        assertNotNull(findText(videos, "无图"));
        // Login also signs into TIM under the user id and stores the user through UserDao.
        assertEquals("1", TIMManager.getInstance().getLoginUser());
        assertEquals(1, UserDao.getInstance(main).get().getUserId());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The sign key holds the yyyyMMdd date of the last sign-in; once it equals today,
                // the tip is hidden.
                return DateUtil.getyyyyMMdd(System.currentTimeMillis()).equals(PropertiesUtil.getInstance().getString(SpKey.SIGN, ""));
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.tv_sign).getVisibility());

        // Seeding one key lets the loop below show that logout clears stored settings; each SpKey
        // must then read the empty string rather than the null default.
        PropertiesUtil.getInstance().setString(SpKey.SEARCH_TAG_HISTORY, "x");
        // With a user held, the same login button logs out.
        main.findViewById(R.id.btn_login).performClick();
        idle();
        assertNull(F.user());
        assertNull(UserDao.getInstance(main).get());
        for (SpKey k : SpKey.values()) {
            assertEquals("", PropertiesUtil.getInstance().getString(k, null));
        }
        assertEquals("未登录", text(R.id.tv_nick));
        assertEquals("", TIMManager.getInstance().getLoginUser());

        // The second account has no purchases or collections, so each list shows its empty text,
        // the first account's video row is gone and the sign tip shows again.
        login("13800000002", "123456");
        waitText(bought, "您还未购买任何专辑");
        waitText(videos, "您还未购买任何视频");
        waitText(findAll(page, AlbumPictureView.class).get(1), "您还未收藏任何专辑");
        assertNull(findText(videos, "海边漫步"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_sign).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void loggedOutRefusalsAndSignTip() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // An empty password fails locally with an immediate toast, while a wrong one waits for the
        // server's answer.
        login("13800000001", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        login("13800000001", "000000");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(F.user());
        View tip = main.findViewById(R.id.tv_sign);
        // With no user held, signState must hide a tip that was forced visible.
        tip.setVisibility(View.VISIBLE);
        YGUtil.signState(tip);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void storedUserIsKeptAcrossStarts() {
        // The user is saved before the application's onCreate runs again, so startup restores it
        // into F and TIM before MainActivity is built.
        UserDao.getInstance(RuntimeEnvironment.getApplication())
                .save(JsonUtil.Json2T("{userId:3,nick:'小白',usersig:s}", UserModel.class));
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("小白", text(R.id.tv_nick));
        assertEquals("3", TIMManager.getInstance().getLoginUser());
        waitText(main.findViewById(R.id.page_mine), "您还未购买任何专辑");
        // the album lists stop listening for RELOAD_LAYOUT with the activity
        Intent reload = new Intent(Constant.RELOAD_LAYOUT);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(reload));
        main.finish();
        c.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(reload));
    }
}
