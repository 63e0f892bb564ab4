/*
 * A FrameLayout that shows a pull-to-refresh, paged list of a user's albums, built on the shared
 * portrait layout and a Portrait2Adapter. The constructor inflates and binds the layout, sets up
 * the list and starts a refresh. The refresh layout then calls the two delegate methods, and each
 * call creates a UserAlbumBoughtPresenter with a load-more flag, the fixed type 1 and the caller's
 * request type. The presenter answers through the contract callbacks loadRefresh, loadMore,
 * showNotingView and finishTask, and these keep page in step with what has been loaded. While the
 * view is attached, a broadcast receiver lets other screens trigger a reload.
 */
package com.belnorex.kubo.activity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.adapter.Portrait2Adapter;
import com.belnorex.kubo.adapter.decoration.SpacesItemDecoration;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.task.album.UserAlbumBoughtPresenter;
import com.belnorex.kubo.task.album.UserAlbumBouhtContract;
import com.belnorex.kubo.util.ScreenUtil;

import java.util.List;

public class AlbumPictureView extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate, UserAlbumBouhtContract.View {

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;


    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    @Bind(R.id.text_none)
    TextView text_none;

    private BaseActivity activity;
    /**
     * Next page number for load-more. It starts at 1, a refresh sets it to 2, and each load-more
     * result adds 1: after a refresh, load-more asks for page 2, and when that page arrives page
     * becomes 3.
     */
    private int page = 1;
    /**
     * Passed unchanged to every presenter this view creates; AlbumVideoView passes 2 in the same
     * place.
     */
    private byte type = 1;
    private int requestCounts = 20;
    /**
     * Set by the caller and passed to the presenter; a value of 1 selects the "not bought" empty
     * text, and any other value selects the "not collected" text.
     */
    private int requsetType;
    public AlbumPictureView(BaseActivity activity,int type) {
        super(activity);
        this.activity = activity;
        requsetType=type;
        // The layout must be inflated into this view before ButterKnife.bind, because bind finds
        // the three views inside it.
        LayoutInflater.from(activity).inflate(R.layout.view_portrait, this);
        ButterKnife.bind(this, this);

        // initView must run before initData, because the refresh started there only reaches
        // onBGARefreshLayoutBeginRefreshing once the delegate is set.
        initView();
        initData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.belnorex.kubo.RELOAD_LAYOUT");
        // The receiver is registered on the activity while this view is attached, so a
        // "com.belnorex.kubo.RELOAD_LAYOUT" broadcast reloads this list from page 1.
        activity.registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the receiver that onAttachedToWindow registered, so each attach registers it
        // once and each detach removes it once.
        activity.unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    private void initView() {
        // With this delegate set, pulling down calls onBGARefreshLayoutBeginRefreshing and
        // scrolling to the end calls onBGARefreshLayoutBeginLoadingMore.
        recyclerview_refresh.setDelegate(this);

        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(activity, true);
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.tab_1_n);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.pink_gradient);
        recyclerview_refresh.setRefreshViewHolder(moocStyleRefreshViewHolder);
        recyclerview_refresh.setIsShowLoadingMoreView(true);

        adapter = new Portrait2Adapter(recyclerview, activity);

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));

        // The 8dp gap is converted to pixels for this screen's density before it is given to the
        // spacing decoration.
        int gridWidth = ScreenUtil.dip2px(activity, 8);
        int gridHeigth = ScreenUtil.dip2px(activity, 8);
        recyclerview.addItemDecoration(new SpacesItemDecoration(gridWidth, gridHeigth));

        recyclerview.setAdapter(adapter);
    }

    private void initData() {
        startRefreshing();
    }

    public void startRefreshing() {
        // Skips the refresh when the binding field is null, as it is after the binder's unbind has
        // cleared it.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.beginRefreshing();
        }
    }

    Portrait2Adapter adapter;

    /**
     * Both states are ended because the same finishTask callback closes refresh and load-more
     * requests.
     */
    public void completeRequest() {
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always asks for page 1, and its presenter is created with the load-more flag
        // false.
        new UserAlbumBoughtPresenter(this,false,type,requsetType).startRequestTask(F.user(), 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the current page. page only advances in requestMore when results arrive, so a
        // request that returns nothing usable asks for the same page again next time.
        new UserAlbumBoughtPresenter(this,true,type,requsetType).startRequestTask(F.user(), page);
        // Returning true tells the layout that a load is in progress, so its footer stays until
        // completeRequest ends it.
        return true;
    }

    public void requestMore(List<UserAlbumModel> albumModels) {
        adapter.addMoreDatas(albumModels);
        page++;
    }

    /**
     * Replaces the list with the first page; a null or empty result also clears the adapter. page
     * becomes 2 because page 1 has just been loaded.
     */
    public void requestRefresh(List<UserAlbumModel> albumModels) {
        adapter.setDatas(albumModels);
        if (null == albumModels || albumModels.size() <= 0) {
            adapter.clear();
        }
        page = 2;
    }

    public BaseActivity getActivity() {
        return activity;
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
    public void showNotingView(boolean isShow,boolean isLoadMore) {
        // Only a refresh result clears the list and toggles the empty text; an empty load-more
        // result leaves the rows already shown.
        if(!isLoadMore){
            adapter.clear();
            if(requsetType==1){
                text_none.setText("您还未购买任何专辑");
            }else {
                text_none.setText("您还未收藏任何专辑");
            }
            text_none.setVisibility(isShow?VISIBLE:GONE);
        }
    }

    @Override
    public void setPresenter(UserAlbumBouhtContract.Presenter presenter) {

    }

    @Override
    public void finishTask() {
        completeRequest();
    }

    @Override
    public void showTips(String msg) {
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void relogin() {

    }
    /**
     * Created as a field so the same instance is registered on attach and unregistered on detach;
     * a matching action restarts the refresh from page 1.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.belnorex.kubo.RELOAD_LAYOUT":
                    startRefreshing();
                    break;
            }
        }
    };
}
