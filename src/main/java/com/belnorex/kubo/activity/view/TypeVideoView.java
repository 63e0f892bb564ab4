/*
 * Shows a paged vertical list of albums for one tag, with pull-to-refresh, and turns taps on parts
 * of each row into playback, profile navigation, follow, collect and buy actions. The constructor
 * inflates the layout, binds the views, sets up the refresh layout and adapter, then starts a
 * refresh. The refresh layout calls back into this view, which asks TabVideoListTask for page 1 or
 * for the current page. requestRefresh and requestMore then load the results into the adapter and
 * move the page counter, and completeRequest stops the indicators. Follow, collect and buy go
 * through login checks and task callbacks that update the tapped item and redraw only its row.
 */
package com.belnorex.kubo.activity.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.HPlayerActivity;
import com.belnorex.kubo.activity.OtherUserInfoActivity;
import com.belnorex.kubo.adapter.TypeVideoAdapter;
import com.belnorex.kubo.adapter.decoration.SpacesItemDecoration;
import com.belnorex.kubo.dialog.CollectDialog;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.dialog.RechargeDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.model.AlbumModel;
import com.belnorex.kubo.task.ActionBuyTask;
import com.belnorex.kubo.task.ActionCollectTask;
import com.belnorex.kubo.task.ActionFollowTask;
import com.belnorex.kubo.task.TabVideoListTask;
import com.belnorex.kubo.util.PayPointUtil;
import com.belnorex.kubo.util.ScreenUtil;
import com.belnorex.kubo.util.YGUtil;

import java.util.List;

public class TypeVideoView extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    private TypeVideoAdapter adapter;
    private LinearLayoutManager mgr;
    /**
     * Page the next load-more request asks for; a refresh asks for page 1 and resets this to 2.
     */
    private int page = 1;
    /**
     * Content type code sent with each list request; it also picks the dialog wording and the code
     * passed to PayPointUtil.
     */
    private byte type = 2;
    /**
     * Page size for both refresh and load-more requests.
     */
    private int requestCounts = 20;
    private int lastPosition = 0;
    private BaseActivity activity;
    /**
     * Tag whose videos are listed; passed unchanged to every list request.
     */
    private int tagId;

    public TypeVideoView(BaseActivity activity, int tagId) {
        super(activity);
        this.activity = activity;
        this.tagId = tagId;

        // Inflation must come before binding, because the bound fields are children of the
        // inflated layout. initView must run before initData, because beginning a refresh calls
        // the delegate set in initView.
        LayoutInflater.from(activity).inflate(R.layout.view_portrait, this);
        ButterKnife.bind(this, this);
        initView();
        initData();
    }

    private void initView() {
        // This view receives both the begin-refreshing and the begin-loading-more callbacks.
        recyclerview_refresh.setDelegate(this);
        // The second argument turns on the loading-more footer, matching setIsShowLoadingMoreView
        // below.
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(activity, true);
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.tab_1_n);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.pink_gradient);
        recyclerview_refresh.setRefreshViewHolder(moocStyleRefreshViewHolder);
        recyclerview_refresh.setIsShowLoadingMoreView(true);
        adapter = new TypeVideoAdapter(recyclerview, activity);
        adapter.setOnItemChildClickListener(this);
        mgr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mgr);
        // 8dp of horizontal and vertical spacing, converted to pixels for the screen density and
        // handed to the item decoration.
        int leftRight = ScreenUtil.dip2px(activity , 8);
        int topBottom = ScreenUtil.dip2px(activity , 8);
        recyclerview.addItemDecoration(new SpacesItemDecoration(leftRight , topBottom));
        recyclerview.setAdapter(adapter);
    }

    /**
     * Starts from the first entry and scans every entry to return the largest one. The array must
     * not be empty, or reading index 0 throws; for {3, 7, 5} the result is 7.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void initData() {
        startRefreshing();
    }

    public void startRefreshing() {
        // The guard makes a call made before binding, or after unbind has cleared the fields, do
        // nothing instead of throwing.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.beginRefreshing();
        }
    }

    /**
     * Stops both the refresh and the load-more indicators, so one call fits either kind of
     * request.
     */
    public void completeRequest() {
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, final View view, final int position) {
        // Each case keys on the id of the tapped child view, and the item is looked up by the row
        // position passed in.
        switch (view.getId()){
            case R.id.photo:
            case R.id.tv_play:
                HPlayerActivity.startActivity(activity, adapter.getItem(position));
                break;
            case R.id.iv_head://头像
                OtherUserInfoActivity.startActivity(activity, adapter.getItem(position).getUserId());
                break;
            case R.id.ll_attend://关注
                // Following needs a logged-in user: with no user, or one that is not isMe, the
                // login dialog opens and nothing else happens.
                if (F.user() == null || !F.user().isMe()) {
                    new LoginDialog(activity).builder().show();
                    return;
                }
                // The task gets the author's id and the current follow state. Its focus callback
                // stores the new state on the item and redraws just that row.
                new ActionFollowTask(activity).setCallBack(new ActionFollowTask.CallBack() {
                    @Override
                    public void result(boolean isOk, String msg) {

                    }

                    @Override
                    public void focus(boolean is) {
                        adapter.getItem(position).setFocus(is);
                        adapter.notifyItemChanged(position);
                    }
                }).request(adapter.getItem(position).getUserId(), adapter.getItem(position).isFocus());
                break;
            case R.id.ll_collection://收藏
                if (F.user() == null || !F.user().isMe()) {
                    new LoginDialog(activity).builder().show();
                    return;
                }
                // Users who are not VIP get the collect dialog for this item's type instead of
                // collecting.
                if (!YGUtil.isVip()) {
                    new CollectDialog(activity).builder(adapter.getItem(position).getType()).show();
                    return;
                }
                // Only bought items are collected directly. The item id, the user id and the
                // current collect state are sent, and success writes the returned state back to
                // the row.
                if(adapter.getItem(position).isBuy()){
                    new ActionCollectTask(activity).setCallBack(new ActionCollectTask.CallBack() {
                        @Override
                        public void success(boolean iscollect) {
                            adapter.getItem(position).setCollect(iscollect);
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void fail() {

                        }
                    }).request(adapter.getItem(position).getId(), F.user().getUserId(), adapter.getItem(position).isCollect());
                } else {
                    // Before the purchase dialog, PayPointUtil is called with the item id and a
                    // code of 2 when type is 1, otherwise 1.
                    PayPointUtil.getInstance().request(adapter.getItem(position).getId(), type == 1 ? (byte) 2 : (byte) 1);
                    String typeTitle = type == 1 ? "视频" : "专辑";
                    // VIP users are shown 80% of the gold price, truncated to an int: a price of
                    // 13 displays as 10.
                    VipDialog vipDialog = new VipDialog(activity, "您还未购买私密" + typeTitle + "\n花点小钱，解锁完整套图吧", "立即购买", YGUtil.isVip() ? (int) (adapter.getItem(position).getGold() * 0.8) : adapter.getItem(position).getGold(), new VipDialog.OkCallBack() {
                        @Override
                        public void ok() {
                            // The confirm check recomputes the price without truncation. At a
                            // price of 13, a VIP with 10 gold compares 10.4 against 10 and is sent
                            // to recharge; otherwise the buy task runs and success marks the item
                            // bought.
                            if ((YGUtil.isVip() ? adapter.getItem(position).getGold() * 0.8 : adapter.getItem(position).getGold()) > F.user().getGold()) {
                                new RechargeDialog(activity).setType(adapter.getItem(position).getType()).showDialog();
                            } else {
                                new ActionBuyTask(activity).setCallBack(new ActionBuyTask.CallBack() {
                                    @Override
                                    public void success() {
                                        adapter.getItem(position).setBuy(true);
                                        adapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void fail() {

                                    }
                                }).request(adapter.getItem(position).getId(), F.user().getUserId());

                            }
                        }
                    });
                    vipDialog.showDialog();
                }
                break;
            case R.id.ll_buy://购买事件
                if (F.user() == null || !F.user().isMe()){
                    new LoginDialog(activity).builder().show();
                    return;
                }
                // Bought items only get a toast. Otherwise the same pay point call, discounted
                // price and confirm flow as in the collect branch follow, with wording chosen by
                // type.
                if (adapter.getItem(position).isBuy()) {
                    activity.showShortToast("已购买该专辑");
                    return;
                }
                PayPointUtil.getInstance().request(adapter.getItem(position).getId(), type == 1 ? (byte) 2 : (byte) 1);
                String typeTitle = type == 1 ? "惹火视频" : "私密专辑";
                VipDialog vipDialog = new VipDialog(activity, "您还未购买" + typeTitle + "\n" + "花点小钱，解锁完整" + (type == 1 ? "视频吧" : "套图吧"), "立即购买", YGUtil.isVip() ? (int) (adapter.getItem(position).getGold() * 0.8) : adapter.getItem(position).getGold(), new VipDialog.OkCallBack() {
                    @Override
                    public void ok() {
                        // A price above the user's gold opens recharge for the item's type; a
                        // successful buy sets isBuy and redraws only this row.
                        if ((YGUtil.isVip() ? adapter.getItem(position).getGold() * 0.8 : adapter.getItem(position).getGold()) > F.user().getGold()) {
                            new RechargeDialog(activity).setType(adapter.getItem(position).getType()).showDialog();
                        } else {
                            new ActionBuyTask(activity).setCallBack(new ActionBuyTask.CallBack() {
                                @Override
                                public void success() {
                                    adapter.getItem(position).setBuy(true);
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void fail() {

                                }
                            }).request(adapter.getItem(position).getId(), F.user().getUserId());
                        }
                    }
                });
                vipDialog.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh asks for page 1 whatever page currently holds.
        new TabVideoListTask(this, false).request(tagId, type, 1, requestCounts);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more asks for the page held in page, which requestRefresh and requestMore keep one
        // past the last page loaded. Returning true tells the layout the load is in progress.
        new TabVideoListTask(this, true).request(tagId, type, page, requestCounts);
        return true;
    }

    public void requestMore(List<AlbumModel> albumModels){
        // Appends the new page to the adapter and advances the counter: after a refresh page is 2,
        // so the first load-more fetches page 2 and leaves page at 3.
        adapter.addMoreDatas(albumModels);
        page++;
    }

    public void requestRefresh(List<AlbumModel> albumModels){
        // Replaces all rows with the first page and sets page to 2, so paging restarts after a
        // refresh.
        adapter.setDatas(albumModels);
        page = 2;
    }

    /**
     * Exposes the hosting activity to code that holds this view.
     */
    public BaseActivity getActivity(){
        return activity;
    }
}
