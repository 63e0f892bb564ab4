/*
 * Drives the app against BackendServer under Robolectric: the home screen's loaded texts, the
 * callbacks a BaseTask listener hears for a login-needed answer and for a stopped server, and a
 * refused purchase. The static login helper is shared with RechargeTest. call records each
 * callback into one string, so a test can compare the whole order with one assertion.
 */
package com.belnorex.kubo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.kubo.activity.MainActivity;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.task.ActionBuyTask;
import com.belnorex.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class NetworkTest extends AppTestBase {

    @Test
    public void homeShowsTheServersTagsAndTheFirstTagsAlbums() {
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // Nothing is on screen until the server answers, so this waits for one expected text
        // before checking the others.
        waitFor(() -> shown(root, "樱花季"));
        for (String s : new String[]{"推荐", "古风", "夏日清新", "城市街角", "12.3K人查看"})
            assertTrue(s, shown(root, s));
        // shown also requires visibility, so a view that holds this text but is hidden passes this
        // check.
        assertFalse(shown(root, "森系少女"));
    }

    @Test
    public void loginCodeAndDeadServerReachTheirCallbacksThenDoAfter() {
        // With no user logged in, sign/info gets a login demand: only doLogin and then doAfter are
        // heard, with no doSuccess.
        assertEquals("login after ", call("sign/info"));
        BackendServer.stop();
        // Once the server is stopped the request cannot connect, and doFial receives the app's
        // network-error text before doAfter.
        assertEquals("fial 网络异常，请稍后重试 after ", call("tag/list"));
    }

    @Test
    public void buyWithAShortBalanceIsRefusedAndKeepsTheGold() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(a, "13800000003");
        // The account logged in above lacks the gold for this purchase, so the server refuses it
        // and the app shows the refusal as a toast.
        new ActionBuyTask(a).request(5, 3);
        waitFor(() -> "猫币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // The client's user and the server's record must both stay at 10 gold; the server's value
        // is read back through a fresh user/login.
        assertEquals(10, F.user().getGold());
        assertTrue(call("user/login", "phone", "13800000003", "password", "123456").contains("\"gold\":10,"));
    }

    /**
     * Logs in with password 123456 and returns only after the round trip has set F.user().
     */
    static void login(BaseActivity a, String phone) {
        LoginDialog d = new LoginDialog(a).builder();
        ((EditText) d.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) d.findViewById(R.id.et_password)).setText("123456");
        d.findViewById(R.id.btn_login).performClick();
        waitFor(() -> F.user() != null);
    }

    private static boolean shown(View root, String text) {
        // isShown also requires every ancestor to be visible, not only the view itself.
        TextView t = findText(root, text);
        return t != null && t.isShown();
    }

    /** What the listener heard, in order. */
    private static String call(String path, Object... kv) {
        StringBuilder s = new StringBuilder();
        // Each callback appends its marker followed by a space, e.g. "login after ". doAfter comes
        // last, so its marker ends the wait below.
        new BaseTask(null).setTaskListener(new BaseTask.TaskListener() {
            public void doSuccess(ViewResult r, String t) {
                s.append(r.getData()).append(' ');
            }

            public void doLogin() {
                s.append("login ");
            }

            public void doFial(ViewResult r, String t) {
                s.append("fial " + t + ' ');
            }

            public void doAfter() {
                s.append("after ");
            }
        }).post(path, kv);
        waitFor(() -> s.toString().endsWith("after "));
        return s.toString();
    }
}
