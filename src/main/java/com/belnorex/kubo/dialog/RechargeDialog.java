/*
 * Shows recharge options fetched from pay/items, keeps a single option selected, and turns the
 * chosen option into an order string for the Alipay PayTask when the pay button is tapped. The
 * result is handled on the UI thread, and RECHARGE_SUCCESS is broadcast when the payment succeeds.
 * setType and setTitle only store values, so call them before showDialog, which reads them while
 * building the view.
 */
package com.belnorex.kubo.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.alipay.sdk.app.PayTask;
import com.belnorex.frame.Constant;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.model.PayItemModel;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.R;
import com.belnorex.kubo.adapter.RechargeItemAdapter;
import com.belnorex.kubo.util.alipay.Keys;

/**
 * 充值: 服务器充值项, 选中后支付宝支付
 */
public class RechargeDialog extends Dialog {

    private BaseActivity activity;
    /**
     * A value of 1 gives the album purchase title and 2 the video purchase title; 0 and any other
     * value give the plain recharge title.
     */
    private int type;
    /**
     * When non-null, these replace the default title and the layout's button text.
     */
    private String title, button;
    private RechargeItemAdapter adapter;

    public RechargeDialog(BaseActivity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    public RechargeDialog setType(int type) {
        this.type = type;
        return this;
    }

    public RechargeDialog setTitle(String title, String button) {
        this.title = title;
        this.button = button;
        return this;
    }

    public void showDialog() {
        // Example: with a null title and type 2, the dialog shows the video purchase title; a
        // non-null title is used whatever the type.
        setContentView(R.layout.dialog_recharge);
        ((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : type == 1 ? "充值金币购买专辑" : type == 2 ? "充值金币购买视频" : "金币充值");
        TextView btn_pay = (TextView) findViewById(R.id.btn_pay);
        if (button != null) {
            btn_pay.setText(button);
        }
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RechargeItemAdapter(activity, recyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // Clears every item before marking the tapped one, so at most one item is chosen;
                // notifyDataSetChanged then redraws all rows.
                for (PayItemModel item : adapter.getDatas()) {
                    item.setChose(false);
                }
                adapter.getItem(position).setChose(true);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        // Shown before the request, so the list starts empty and fills when doSuccess replaces the
        // adapter data.
        show();
        new BaseTask(activity).setTaskListener(new BaseTask.TaskListener() {
            @Override
            public void doSuccess(ViewResult r, String tips) {
                adapter.setDatas(JsonUtil.Json2List(r.getData().toString(), PayItemModel.class));
            }

            @Override
            public void doLogin() {
            }

            @Override
            public void doFial(ViewResult r, String tips) {
                activity.showShortToast(tips);
            }

            @Override
            public void doAfter() {
            }
        }).post("pay/items");
    }

    private void pay() {
        PayItemModel chose = null;
        // Keeps the last chosen item; the row click handler lets only one be chosen.
        for (PayItemModel item : adapter.getDatas()) {
            if (item.isChose()) {
                chose = item;
            }
        }
        if (chose == null) {
            activity.showShortToast("请选择充值项");
            return;
        }
        // Builds quoted key=value pairs joined by &. The current time in milliseconds is used as
        // out_trade_no, and the subject, body and total fee come from the chosen item.
        final String order = "partner=\"" + Keys.PARTNER + "\"&seller_id=\"" + Keys.SELLER + "\"&out_trade_no=\"" + System.currentTimeMillis()
                + "\"&subject=\"" + chose.getTitle() + "\"&body=\"" + chose.getDsc() + "\"&total_fee=\"" + chose.getPrice() + "\"";
        // PayTask.pay blocks until the payment flow returns, so it runs off the main thread and
        // the result is handled back on the UI thread.
        new Thread() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(order, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result containing resultStatus={9000} counts as paid; null or any
                        // other status leaves the dialog open for another try.
                        if (result != null && result.contains("resultStatus={9000}")) {
                            activity.showShortToast("支付成功");
                            activity.sendBroadcast(new Intent(Constant.RECHARGE_SUCCESS));
                            dismiss();
                        } else {
                            activity.showShortToast("支付未完成");
                        }
                    }
                });
            }
        }.start();
    }
}
