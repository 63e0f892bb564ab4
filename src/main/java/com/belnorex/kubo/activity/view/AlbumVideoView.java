/*
 * A FrameLayout that shows a pull-to-refresh, paged list of a user's albums through an
 * AlbumVideoAdapter, and handles taps on the controls inside each row. Paging works the same way
 * as in AlbumPictureView: delegate calls create a UserAlbumBoughtPresenter with type 2, and the
 * presenter's callbacks fill the adapter and advance page. Tapping the avatar opens the user page
 * and the play controls open the player. The follow, collect and buy controls first require a
 * logged-in user and otherwise show a LoginDialog. Buying goes through a VipDialog price prompt,
 * then either a RechargeDialog or an ActionBuyTask, and a successful buy marks the row's item as
 * bought and redraws that row.
 */
package com.belnorex.kubo.activity.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belnorex.kubo.adapter.AlbumVideoAdapter;
import com.belnorex.kubo.adapter.decoration.SpacesItemDecoration;
import com.belnorex.kubo.dialog.CollectDialog;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.dialog.RechargeDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.task.ActionBuyTask;
import com.belnorex.kubo.task.ActionCollectTask;
import com.belnorex.kubo.task.ActionFollowTask;
import com.belnorex.kubo.task.album.UserAlbumBoughtPresenter;
import com.belnorex.kubo.task.album.UserAlbumBouhtContract;
import com.belnorex.kubo.util.PayPointUtil;
import com.belnorex.kubo.util.ScreenUtil;
import com.belnorex.kubo.util.YGUtil;

import java.util.List;

/**
 * Acts as the refresh layout's delegate, the adapter's child-click listener and the presenter's
 * view.
 */
public class AlbumVideoView extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener, UserAlbumBouhtContract.View {

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;


    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    @Bind(R.id.text_none)
    TextView text_none;

    private BaseActivity activity;
    /**
     * Next page for load-more: a refresh sets it to 2 and each load-more result adds 1.
     */
    private int page = 1;
    /**
     * Besides being passed to the presenter, type drives the type == 1 checks in onItemChildClick.
     * It is fixed at 2, so those checks always take their second branch, and PayPointUtil always
     * receives (byte) 1.
     */
    private byte type = 2;

    /**
     * Set by the caller and passed to the presenter; a value of 1 selects the "not bought" empty
     * text, and any other value selects the "not collected" text.
     */
    private int requestType;
    public AlbumVideoView(BaseActivity activity,int type) {
        super(activity);
        this.activity = activity;
        requestType = type;
        // Inflating must come before bind, and bind must come before initView, because initView
        // uses the bound fields.
        LayoutInflater.from(activity).inflate(R.layout.view_portrait, this);
        ButterKnife.bind(this, this);

        initView();
        initData();
    }

    private void initView() {
        recyclerview_refresh.setDelegate(this);

        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(activity, true);
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.tab_1_n);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.pink_gradient);
        recyclerview_refresh.setRefreshViewHolder(moocStyleRefreshViewHolder);
        recyclerview_refresh.setIsShowLoadingMoreView(true);

        adapter = new AlbumVideoAdapter(recyclerview, activity);
        // Without this registration, taps on the controls inside a row would not reach
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);

        LinearLayoutManager mgr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mgr);

        int gridWidth = ScreenUtil.dip2px(activity, 8);
        int gridHeigth = ScreenUtil.dip2px(activity, 8);
        recyclerview.addItemDecoration(new SpacesItemDecoration(gridWidth, gridHeigth));

        recyclerview.setAdapter(adapter);
    }

    private void initData() {
        startRefreshing();
    }

    public void startRefreshing() {
        // Skips the refresh when the binding field has been cleared to null.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.beginRefreshing();
        }
    }

    AlbumVideoAdapter adapter;

    /**
     * Both states are ended because finishTask closes refresh and load-more requests alike.
     */
    public void completeRequest() {
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
    }

    public void requestMore(List<UserAlbumModel> albumModels) {
        adapter.addMoreDatas(albumModels);
        page++;
    }


    /**
     * Replaces the rows with the first page; an empty refresh result is cleared in showNotingView
     * instead. page becomes 2 because page 1 is loaded.
     */
    public void requestRefresh(List<UserAlbumModel> albumModels) {
        adapter.setDatas(albumModels);
        page = 2;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always requests page 1, with the load-more flag false.
        new UserAlbumBoughtPresenter(this,false,type,requestType).startRequestTask(F.user(), 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page only advances when results arrive in requestMore, so a request that returns nothing
        // asks for the same page again.
        new UserAlbumBoughtPresenter(this,true,type,requestType).startRequestTask(F.user(), page);
        // Returning true keeps the layout loading more until finishTask ends it.
        return true;
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, final int position) {
        // The item is read once here; the task callbacks below update that item even if the list
        // changed while the request ran.
        final UserAlbumModel item = adapter.getItem(position);
        // Dispatches on the id of the tapped child. The later requests read the item at position
        // through the adapter again instead of reusing item.
        switch (childView.getId()) {
            case R.id.iv_head://头像
                OtherUserInfoActivity.startActivity(activity, item.getUserId());
                break;
            case R.id.ll_attend://关注
                // A missing user or a user whose isMe is false gets the login dialog; the null
                // check runs first, so isMe is never called on null.
                if (F.user() == null || !F.user().isMe()) {
                    new LoginDialog(activity).builder().show();
                } else {
                    // The result callback does nothing. focus stores the follow state reported by
                    // the task on the item and redraws only that row.
                    new ActionFollowTask(activity).setCallBack(new ActionFollowTask.CallBack() {
                        @Override
                        public void result(boolean isOk, String msg) {

                        }

                        @Override
                        public void focus(boolean is) {
                            item.setFocus(is);
                            adapter.notifyItemChanged(position);
                        }
                    }).request(adapter.getItem(position).getUserId(), adapter.getItem(position).isFocus());
                }
                break;
            // Both the photo and the play button fall through to the same case, which opens the
            // player with the item converted by YGUtil.U2AlbumModel.
            case R.id.photo://播放
            case R.id.tv_play:
                HPlayerActivity.startActivity(activity, YGUtil.U2AlbumModel(item));
                break;
            case R.id.ll_collection:// 收藏
                if (F.user() == null || !F.user().isMe()) {
                    new LoginDialog(activity).builder().show();
                } else {
                    // Users who are not VIP get a CollectDialog for the item's type instead of
                    // collecting.
                    if (!YGUtil.isVip()) {
                        new CollectDialog(activity).builder(adapter.getItem(position).getType()).show();
                    } else {
                        // A VIP user who has not bought the item is first offered the purchase,
                        // and the collect request is only sent for bought items.
                        if (!adapter.getItem(position).isBuy()) {
                            PayPointUtil.getInstance().request(adapter.getItem(position).getId(), type == 1 ? (byte) 2 : (byte) 1);
                            String typeTitle;
                            if (type == 1) {
                                typeTitle = "视频";
                            } else {
                                typeTitle = "专辑";
                            }
                            // The price shown is 80% of the item's gold, truncated to int, for VIP
                            // users: gold 13 gives 10.4, which is shown as 10. This branch is
                            // reached only after isVip returned true, so the discounted price
                            // normally applies here.
                            VipDialog vipDialog = new VipDialog(activity, "您还未购买私密" + typeTitle + "\n花点小钱，解锁完整套图吧", "立即购买", YGUtil.isVip() ? (int) (adapter.getItem(position).getGold() * 0.8) : adapter.getItem(position).getGold(), new VipDialog.OkCallBack() {
                                @Override
                                public void ok() {
                                    // The balance is checked against the untruncated price. With
                                    // gold 13 a VIP needs at least 10.4, so a balance of 10 opens
                                    // the recharge dialog and a balance of 11 sends the buy
                                    // request.
                                    if (F.user().getGold() < (YGUtil.isVip() ? adapter.getItem(position).getGold() * 0.8 : adapter.getItem(position).getGold())) {
                                        new RechargeDialog(activity).setType(adapter.getItem(position).getType()).showDialog();
                                    } else {
                                        // On success the item is marked as bought and its row is
                                        // redrawn; a failure leaves the row unchanged.
                                        new ActionBuyTask(activity).setCallBack(new ActionBuyTask.CallBack() {
                                            @Override
                                            public void success() {
                                                item.setBuy(true);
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
                        } else {
                            // For a bought item, the request sends the current collect state, and
                            // success stores the state the task returns.
                            new ActionCollectTask(activity).setCallBack(new ActionCollectTask.CallBack() {
                                @Override
                                public void success(boolean iscollect) {
                                    item.setCollect(iscollect);
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void fail() {

                                }
                            }).request(adapter.getItem(position).getId(), F.user().getUserId(), adapter.getItem(position).isCollect());
                        }
                    }
                }
                break;
            case R.id.ll_buy:// 购买
                if (F.user() == null || !F.user().isMe()) {
                    new LoginDialog(activity).builder().show();
                } else {
                    // An item that is not yet bought opens the purchase dialog; an item already
                    // bought only shows a toast.
                    if (!adapter.getItem(position).isBuy()) {
                        PayPointUtil.getInstance().request(adapter.getItem(position).getId(), type == 1 ? (byte) 2 : (byte) 1);
                        String typeTitle;
                        if (type == 1) {
                            typeTitle = "惹火视频";
                        } else {
                            typeTitle = "私密专辑";
                        }
                        // This case does not require VIP: a non-VIP user sees the full gold price,
                        // and a VIP user sees 80% of it, truncated to int.
                        VipDialog vipDialog = new VipDialog(activity, "您还未购买" + typeTitle + "\n" + "花点小钱，解锁完整" + (type == 1 ? "视频吧" : "套图吧"), "立即购买", YGUtil.isVip() ? (int) (adapter.getItem(position).getGold() * 0.8) : adapter.getItem(position).getGold(), new VipDialog.OkCallBack() {
                            @Override
                            public void ok() {
                                // The comparison is written the other way round: recharge is shown
                                // only when the price is strictly greater than the balance, so a
                                // balance equal to the price goes on to buy.
                                if ((YGUtil.isVip() ? adapter.getItem(position).getGold() * 0.8 : adapter.getItem(position).getGold()) > F.user().getGold()) {
                                    new RechargeDialog(activity).setType(adapter.getItem(position).getType()).showDialog();
                                } else {
                                    new ActionBuyTask(activity).setCallBack(new ActionBuyTask.CallBack() {
                                        @Override
                                        public void success() {
                                            item.setBuy(true);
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
                    } else {
                        activity.showShortToast("已购买该专辑");
                    }
                }
                break;
        }
    }

    @Override
    public void loadMore(List<UserAlbumModel> userList) {
        requestMore(userList);
    }

    @Override
    public void loadRefresh(List<UserAlbumModel> userList) {
        requestRefresh(userList);
    }

    @Override
    public void showNotingView(boolean isShow, boolean isLoadMore) {
        // Only a refresh result clears the rows and sets the empty text; an empty load-more result
        // leaves the loaded rows in place.
        if (!isLoadMore) {
            adapter.clear();
            if(requestType==1){
                text_none.setText("您还未购买任何视频");
            }else {
                text_none.setText("您还未收藏任何视频");
            }
            text_none.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    @Override
    public void setPresenter(UserAlbumBouhtContract.Presenter presenter) {

    }

    @Override
    public void finishTask() {
        // The presenter calls this when a request ends, and it stops whichever loading indicator
        // is showing.
        completeRequest();
    }

    @Override
    public void showTips(String msg) {
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void relogin() {

    }
}
