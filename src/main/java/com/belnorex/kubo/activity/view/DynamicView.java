/*
 * Runs the feed. The constructor builds the refresh layout and list, posts advert/list to hand ads
 * to the adapter, and starts a refresh that requests page 1. request asks dynamic/list for pages
 * of COUNT items and moves page forward on each success. Taps on a row's children go to like,
 * unlock, comment or profile. Purchases put in mapList are applied to loaded rows by onResume,
 * which unlock also calls right after a successful buy.
 */
package com.belnorex.kubo.activity.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.OtherUserInfoActivity;
import com.belnorex.kubo.adapter.DynamicListAdapter;
import com.belnorex.kubo.adapter.decoration.SpacesItemDecoration;
import com.belnorex.kubo.advert.model.AdvertsModel;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.dialog.RechargeDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.model.dynamic.DynamicModel;
import com.belnorex.kubo.task.DynamicBuyTask;
import com.belnorex.kubo.util.PayPointUtil;
import com.belnorex.kubo.util.ScreenUtil;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态: the feed with ads, pull-to-refresh and load-more; like, unlock, comments and user page.
 */
public class DynamicView extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {

    /** 缓存已购买标识 (dynamic id → user id); onResume marks these rows bought. */
    public static List<Map<Integer, Integer>> mapList = new ArrayList<>();
    /**
     * Page size, sent as "count" on every dynamic/list request.
     */
    private static final int COUNT = 20;
    private BGARefreshLayout refreshLayout;
    private DynamicListAdapter adapter;
    private BaseActivity activity;
    /** The next page to ask for on load-more. */
    private int page = 1;

    public DynamicView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Uses the same view_portrait layout as PortraitView, so both find the same refresh and
        // list ids.
        LayoutInflater.from(activity).inflate(R.layout.view_portrait, this);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.recyclerview_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        refreshLayout.setDelegate(this);
        BGAMoocStyleRefreshViewHolder holder = new BGAMoocStyleRefreshViewHolder(activity, true);
        holder.setOriginalImage(R.drawable.tab_1_n);
        holder.setUltimateColor(R.color.pink_gradient);
        refreshLayout.setRefreshViewHolder(holder);
        refreshLayout.setIsShowLoadingMoreView(true);
        // setDynamicView hands this view to the adapter.
        adapter = new DynamicListAdapter(recyclerView, activity).setDynamicView(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, ScreenUtil.dip2px(activity, 8)));
        recyclerView.setAdapter(adapter);
        // Ads load separately from the feed, so they may reach the adapter before or after the
        // first page.
        new BaseTask(activity).setTaskListener(new TaskDone(activity) {
            @Override
            public void doSuccess(ViewResult mViewResult, String tips) {
                adapter.setAD(JsonUtil.Json2List(mViewResult.getData().toString(), AdvertsModel.class));
            }
        }).post("advert/list");
        // Starts the refresh animation, which calls onBGARefreshLayoutBeginRefreshing below and so
        // requests page 1.
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh always restarts at page 1 and replaces the list.
        request(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the loading-more state on; doAfter ends it.
        request(page);
        return true;
    }

    private void request(final int p) {
        new BaseTask(activity).setTaskListener(new TaskDone(activity) {
            @Override
            public void doSuccess(ViewResult mViewResult, String tips) {
                List<DynamicModel> list = JsonUtil.Json2List(mViewResult.getData().toString(), DynamicModel.class);
                // Page 1 replaces the rows and sets page to 2. Each later page appends and adds
                // one. For example, refresh gives page 2, the next load-more requests 2 and sets
                // page to 3. If the request does not succeed, page stays the same and the next
                // load-more asks for it again.
                if (p == 1) {
                    adapter.setDatas(list);
                    page = 2;
                } else {
                    adapter.addMoreDatas(list);
                    page++;
                }
            }

            @Override
            public void doAfter() {
                // Both states are ended, so one listener serves a refresh and a load-more alike.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        }).post("dynamic/list", "page", p, "count", COUNT, "userId", BaseTask.uid());
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        DynamicModel model = adapter.getItem(position);
        switch (childView.getId()) {
            case R.id.tv_thumb://点赞
                thumb(childView, model, position);
                break;
            case R.id.tv_reward://打赏解锁
                // A row already bought ignores the reward tap.
                if (!model.isBuy()) {
                    unlock(model);
                }
                break;
            case R.id.tv_comment://评论
                new CommentDialog(activity, model.getId()).show();
                break;
            case R.id.face:
                OtherUserInfoActivity.startActivity(activity, model.getUserId());
                break;
        }
    }

    /**
     * Toggles the like on the server; the isRequest tag stops a second tap while one is running.
     */
    private void thumb(final View view, final DynamicModel model, final int position) {
        // The busy flag is stored as a tag on the tapped view itself. Boolean.TRUE.equals also
        // treats a tag that was never set, which is null, as not busy.
        if (Boolean.TRUE.equals(view.getTag(R.id.isRequest))) {
            return;
        }
        view.setTag(R.id.isRequest, true);
        new BaseTask(activity).setTaskListener(new TaskDone(activity) {
            @Override
            public void doSuccess(ViewResult mViewResult, String tips) {
                JsonObject result = mViewResult.getData().getAsJsonObject();
                // The new like state and count are taken from the server reply rather than flipped
                // locally, so the row matches the server.
                model.setThumb(result.get("thumb").getAsBoolean());
                model.setThumbCount(result.get("thumbCount").getAsInt());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void doAfter() {
                // The flag is cleared in doAfter, so the view accepts taps again once the request
                // is done.
                view.setTag(R.id.isRequest, false);
            }
        }).post("dynamic/thumb", "id", model.getId(), "userId", BaseTask.uid());
    }

    /**
     * The unlock flow of a blurred photo (DynamicListAdapter): price dialog, then recharge or buy.
     */
    private void unlock(final DynamicModel model) {
        // Without F.user() there is no balance to compare, so the login dialog opens instead.
        if (F.user() == null) {
            new LoginDialog(activity).builder().show();
            return;
        }
        // Called with the dynamic's id and 4 before the price dialog appears, whether or not the
        // user then confirms.
        PayPointUtil.getInstance().request(model.getId(), (byte) 4);
        new VipDialog(activity, "这个动态包含付费内容\n解锁需要" + model.getGold() + "猫币", "我要解锁", model.getGold(), new VipDialog.OkCallBack() {
            @Override
            public void ok() {
                // When the price is above F.user().getGold(), a recharge dialog opens and no
                // purchase is sent. For example, a price of 30 against 20 opens recharge.
                if (model.getGold() > F.user().getGold()) {
                    new RechargeDialog(activity).setTitle("猫币不足", "我要充值").showDialog();
                    return;
                }
                new DynamicBuyTask(activity).setCallBack(new DynamicBuyTask.CallBack() {
                    @Override
                    public void result(boolean isOk, String msg) {
                        // The loading dialog is dismissed on both success and failure.
                        activity.dismissLoadingDialog();
                        if (isOk) {
                            // Each purchase adds a one-entry map. onResume only checks its key,
                            // the dynamic id.
                            Map<Integer, Integer> map = new HashMap<Integer, Integer>();
                            map.put(model.getId(), (int) F.user().getUserId());
                            mapList.add(map);
                            // Called directly so the bought row is marked now and mapList is
                            // emptied.
                            onResume();
                            activity.showShortToast("购买成功");
                        } else {
                            activity.showShortToast(msg);
                        }
                    }
                }).request(model.getId());
            }
        }).showDialog();
    }

    /**
     * Marks as bought the rows mapList holds (bought here or in the photo browser), then clears it.
     */
    public void onResume() {
        // Every entry is checked against every loaded row, and a match marks the row bought and
        // redraws it.
        for (Map<Integer, Integer> map : mapList) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (map.containsKey(adapter.getItem(i).getId())) {
                    adapter.getItem(i).setBuy(true);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        // Clearing makes each entry apply once; an entry whose row is not loaded at this moment is
        // dropped.
        mapList.clear();
    }
}
