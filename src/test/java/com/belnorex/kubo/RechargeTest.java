/*
 * Follows a purchase attempt with a short balance from the buy button into the recharge dialog. It
 * checks the three pay items listed and the single-choice selection, then pays twice: first
 * PayTask reports failure, then success, which must close the dialog and broadcast
 * RECHARGE_SUCCESS. The After hook sets PayTask's test answer back to false, so the next test
 * starts unpaid.
 */
package com.belnorex.kubo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belnorex.frame.Constant;
import com.belnorex.kubo.activity.MainActivity;
import com.belnorex.kubo.dialog.RechargeDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.setAnswerForTest(false);
    }

    @Test
    public void shortBalanceOpensRechargeWhichPaysOnlyWhenTheTestSaysSo() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NetworkTest.login(a, "13800000003");
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "夏日清新") != null);
        root.findViewById(R.id.ll_buy).performClick();
        // Pressing ok in the purchase dialog with too little gold brings up the recharge dialog,
        // which is then the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("充值金币购买专辑", text(d.findViewById(R.id.tv_title)));
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.recyclerView);
        // Rows arrive from the server, so the test waits for exactly three before reading any of
        // them.
        waitFor(() -> rv.getChildCount() == 3);
        View r = rv.getChildAt(1);
        assertEquals("300猫币 加送30猫币 ¥30", text(r.findViewById(R.id.text_coin)) + " "
                + text(r.findViewById(R.id.text_give)) + " " + text(r.findViewById(R.id.text_priece)));
        assertEquals(View.GONE, r.findViewById(R.id.tv_shouchong).getVisibility());
        // Only the first pay item shows the tv_shouchong badge; row 1 hides it.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_shouchong).getVisibility());
        // -1 means no row shows layout_chose, so nothing is preselected.
        assertEquals(-1, chosen(rv));
        rv.getChildAt(1).performClick();
        rv.getChildAt(2).performClick();
        // After clicking row 1 and then row 2, only row 2 may be marked; chosen returns the first
        // marked row, so a row 1 still marked would fail this.
        assertEquals(2, chosen(rv));
        d.findViewById(R.id.btn_pay).performClick();
        // With the default false answer the payment does not complete: a toast says so, and the
        // dialog stays open for another try.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        PayTask.setAnswerForTest(true);
        d.findViewById(R.id.btn_pay).performClick();
        // From here PayTask succeeds, so the same button closes the dialog and toasts success.
        waitFor(() -> !d.isShowing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        boolean sent = false;
        // Any broadcast the application sent with action RECHARGE_SUCCESS counts; the others are
        // ignored.
        for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents())
            sent |= Constant.RECHARGE_SUCCESS.equals(i.getAction());
        assertTrue(sent);
        new RechargeDialog(a).setTitle("猫币不足", "我要充值").showDialog();
        Dialog t = ShadowDialog.getLatestDialog();
        // setTitle's two arguments become the title and the pay button label, checked here as one
        // joined string.
        assertEquals("猫币不足我要充值", text(t.findViewById(R.id.tv_title)) + text(t.findViewById(R.id.btn_pay)));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Index of the first child whose layout_chose is visible, or -1 when none is.
     */
    private static int chosen(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.layout_chose).getVisibility() == View.VISIBLE)
                return i;
        }
        return -1;
    }
}
