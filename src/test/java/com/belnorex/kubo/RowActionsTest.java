/*
 * Exercises follow, collect, buy and download on the first rows of four list views for four users:
 * none, a VIP, a non-VIP and one short of gold. start logs in through the mine tab and builds
 * MainActivity again so the lists load for that user. row waits for a loaded row, click returns
 * the new dialog a click opened, and pay expects a VipDialog showing a price and a reported pay
 * point before it confirms. Effects on the server are read back with has, using keys of the form
 * kind:userId:id.
 */
package com.belnorex.kubo;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.activity.MainActivity;
import com.belnorex.kubo.activity.view.AlbumPictureView;
import com.belnorex.kubo.activity.view.AlbumVideoView;
import com.belnorex.kubo.activity.view.PortraitView;
import com.belnorex.kubo.activity.view.TypeVideoView;
import com.belnorex.kubo.dialog.CollectDialog;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.dialog.RechargeDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.widget.CircleProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.belnorex.server.BackendServer.has;
import static org.junit.Assert.*;

/** J5: follow, collect, buy and download on the rows of the mall (P), video tab (V) and 我的 bought lists (MA, MV). */
public class RowActionsTest extends AppTestBase {

    static final Class<? extends View> P = PortraitView.class, V = TypeVideoView.class,
            MA = AlbumPictureView.class, MV = AlbumVideoView.class;
    static final List<Class<? extends View>> ALL = Arrays.asList(P, V, MA, MV);
    /**
     * Replaced by start after login, so the helpers below read the second activity.
     */
    MainActivity a;

    /** Logs in through 我的 → LoginDialog (null: no user), then starts the app again so each list loads for the user and opens 我的. */
    void start(String phone) {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (phone != null) {
            a.findViewById(R.id.tab_mine).performClick();
            a.findViewById(R.id.btn_login).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) d.findViewById(R.id.et_password)).setText("123456");
            d.findViewById(R.id.btn_login).performClick();
            // The second build must wait for login to finish, or its lists would load without the
            // user.
            waitFor(() -> F.user() != null);
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.findViewById(R.id.tab_mine).performClick();
        }
    }

    /** Row i of the list in the first view of class host, once loaded. */
    View row(Class<? extends View> host, int i) {
        // A one-element array lets the lambda pass the row back out.
        View[] r = {null};
        waitFor(() -> {
            // Only the first host found is examined: the loop returns on its first pass, and false
            // is reached only while no host exists yet. The condition holds once that host's first
            // RecyclerView has child i.
            for (View h : findAll(a.getWindow().getDecorView(), host))
                return (r[0] = findAll(h, RecyclerView.class).get(0).getChildAt(i)) != null;
            return false;
        });
        return r[0];
    }

    String text(Class<? extends View> host, int i, int id) {
        return ((TextView) row(host, i).findViewById(id)).getText().toString();
    }

    /** Clicks the row's child id; returns the dialog it opened, or null. */
    Dialog click(Class<? extends View> host, int i, int id) {
        // Remembers the latest dialog so that a click which opens nothing can be recognised:
        // getting the same object back gives null.
        Dialog last = ShadowDialog.getLatestDialog();
        row(host, i).findViewById(id).performClick();
        // idle runs before the latest dialog is read again, so a dialog shown as a result of the
        // click is counted.
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d == last ? null : d;
    }

    /** Clicks row 0's button and waits for its label to turn to the other state. */
    void flips(Class<? extends View> host, int id, int label) {
        String before = text(host, 0, label);
        // For a user who is allowed the action, the toggle must open no dialog; the label changes
        // only after the server answers.
        assertNull(click(host, 0, id));
        waitFor(() -> !text(host, 0, label).equals(before));
    }

    /** The VipDialog the click opened shows price; its pay point was reported; ok pressed. */
    void pay(Class<? extends View> host, int i, int id, String price, int album) {
        // The price is compared as text, e.g. "20金币"; the pay point key is paypoint:<album>:1, and
        // this helper only ever expects type 1.
        Dialog d = click(host, i, id);
        assertTrue(d instanceof VipDialog);
        assertEquals(price, ((TextView) d.findViewById(R.id.tv_gold)).getText().toString());
        waitFor(() -> has("paypoint:" + album + ":1"));
        // After ok, idle lets the purchase and any dialog that follows run before the caller
        // checks the result.
        d.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void withoutTheUserEveryActionAsksForLogin() {
        start(null);
        // Without a user, each of the four actions on the mall row opens LoginDialog.
        for (int id : new int[]{R.id.ll_attend, R.id.ll_collection, R.id.ll_buy, R.id.ll_download}) {
            assertTrue(click(P, 0, id) instanceof LoginDialog);
            // The video row is checked for every action except download.
            if (id != R.id.ll_download)
                assertTrue(click(V, 0, id) instanceof LoginDialog);
        }
        // A user set directly with only userId 1, and no login through the dialog, still gets
        // LoginDialog for buy and collect.
        F.setUser(JsonUtil.Json2T("{\"userId\":1}", UserModel.class));
        assertTrue(click(P, 0, R.id.ll_buy) instanceof LoginDialog);
        assertTrue(click(V, 0, R.id.ll_collection) instanceof LoginDialog);
    }

    @Test
    public void followShowsTheServersAnswer() {
        start("13800000001");
        // Each of the four lists toggles its first row; afterwards the server records user 1
        // following 5 but not 4.
        for (Class<? extends View> h : ALL)
            flips(h, R.id.ll_attend, R.id.tv_attend);
        assertFalse(has("follow:1:4"));
        assertTrue(has("follow:1:5"));
    }

    @Test
    public void vipCollectsBoughtAndBuysTheRest() {
        start("13800000001");
        // Read before the toggles, since flips below changes this label.
        assertEquals("已收藏", text(MA, 0, R.id.tv_collection));
        // After the toggles the server no longer holds user 1's collect of album 1 and does hold
        // album 8.
        for (Class<? extends View> h : ALL)
            flips(h, R.id.ll_collection, R.id.tv_collection);
        assertFalse(has("collect:1:1"));
        assertTrue(has("collect:1:8"));
        // Collecting album 2, which user 1 has not bought, first offers to buy it at 20; once
        // confirmed, the row turns bought and the balance drops to 480.
        pay(P, 1, R.id.ll_collection, "20金币", 2);
        waitFor(() -> text(P, 1, R.id.tv_buy).equals("已购买"));
        assertEquals(480, F.user().getGold());
    }

    @Test
    public void buyOnceAtTheVipPrice() {
        start("13800000001");
        // Each first row is already bought, so buy opens no dialog and each click shows one toast:
        // four in all, the last one saying the album is already bought.
        for (Class<? extends View> h : ALL)
            assertNull(click(h, 0, R.id.ll_buy));
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("已购买该专辑", ShadowToast.getTextOfLatestToast());
        assertEquals("购买", text(V, 1, R.id.tv_buy));
        pay(V, 1, R.id.ll_buy, "20金币", 9);
        waitFor(() -> text(V, 1, R.id.tv_buy).equals("已购买"));
        // Album 3 is shown at 24 to this VIP, while albums 9 and 2 are shown at 20.
        pay(P, 2, R.id.ll_buy, "24金币", 3);
        waitFor(() -> text(P, 2, R.id.tv_buy).equals("已购买"));
        // After both purchases the balance is 456, and the server holds a buy key for each album.
        assertEquals(456, F.user().getGold());
        assertTrue(has("buy:1:3") && has("buy:1:9"));
    }

    @Test
    public void vipWhoBoughtDownloadsTheImages() {
        start("13800000001");
        // Only the image lists take part here: the mall rows and the bought image list.
        for (Class<? extends View> h : Arrays.asList(P, MA)) {
            assertNull(click(h, 0, R.id.ll_download));
            // The label changing to "已下载" marks completion; the circle bar is then at 100 and
            // hidden.
            waitFor(() -> text(h, 0, R.id.tv_progress).equals("已下载"));
            CircleProgressBar bar = (CircleProgressBar) row(h, 0).findViewById(R.id.circleProgressBar);
            assertEquals(100, bar.getProgress());
            assertEquals(View.GONE, bar.getVisibility());
        }
        // Files are written to the app's external Pictures directory under album plus the id;
        // album 1 gives four files.
        File dir = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "album1");
        assertEquals(4, dir.list().length);
        // Downloading an album that has not been bought opens the purchase first; after buying,
        // the label still reads "下载", so no download has run yet.
        pay(P, 1, R.id.ll_download, "20金币", 2);
        waitFor(() -> text(P, 1, R.id.tv_buy).equals("已购买"));
        assertEquals("下载", text(P, 1, R.id.tv_progress));
    }

    @Test
    public void notVipGetsTheVipPrompt() {
        // For this non-VIP user, download and collect open CollectDialog instead of acting, while
        // buy is still offered, at 25 where the VIP saw 20.
        start("13800000002");
        Dialog d = click(P, 0, R.id.ll_download);
        assertEquals("您还不是VIP\n不能下载高清大图噢", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(d instanceof CollectDialog);
        assertTrue(click(V, 0, R.id.ll_collection) instanceof CollectDialog);
        assertTrue(click(P, 0, R.id.ll_collection) instanceof CollectDialog);
        pay(P, 1, R.id.ll_buy, "25金币", 2);
        // Paying 25 leaves this user with 275.
        waitFor(() -> F.user().getGold() == 275);
    }

    @Test
    public void shortBalanceOpensRecharge() {
        // This user has 10 gold, which is less than each price here, so every confirmed pay ends
        // in RechargeDialog and nothing is bought.
        start("13800000003");
        pay(V, 1, R.id.ll_buy, "20金币", 9);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        pay(P, 1, R.id.ll_collection, "20金币", 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        pay(P, 0, R.id.ll_download, "16金币", 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertEquals("购买", text(P, 1, R.id.tv_buy));
        assertEquals(10, F.user().getGold());
    }
}
