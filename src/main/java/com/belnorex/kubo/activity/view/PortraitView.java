/*
 * Lists the picture albums of one tag and pages them with pull-to-refresh and load-more. request
 * posts album/list with this view's tagId, type 1, the page number and COUNT, and keeps page as
 * the next page to fetch. notifyPosition fetches one album by id and replaces only that row, so a
 * single entry can be updated without reloading the list.
 */
package com.belnorex.kubo.activity.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.R;
import com.belnorex.kubo.adapter.PortraitAdapter;
import com.belnorex.kubo.adapter.decoration.SpacesItemDecoration;
import com.belnorex.kubo.fragment.TabMallFragment;
import com.belnorex.kubo.model.AlbumModel;
import com.belnorex.kubo.util.ScreenUtil;

import java.util.List;

/**
 * The picture albums of one mall tag, with pull-to-refresh and load-more (as TypeVideoView).
 */
public class PortraitView extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Page size, sent as "count" with every album/list request.
     */
    private static final int COUNT = 20;
    private BGARefreshLayout refreshLayout;
    private PortraitAdapter adapter;
    private BaseActivity activity;
    /**
     * Set once in the constructor and sent with every page request.
     */
    private int tagId;
    /** The next page to ask for on load-more. */
    private int page = 1;

    public PortraitView(BaseActivity activity, int tagId, TabMallFragment fragment) {
        super(activity);
        this.activity = activity;
        this.tagId = tagId;
        LayoutInflater.from(activity).inflate(R.layout.view_portrait, this);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.recyclerview_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        refreshLayout.setDelegate(this);
        BGAMoocStyleRefreshViewHolder holder = new BGAMoocStyleRefreshViewHolder(activity, true);
        holder.setOriginalImage(R.drawable.tab_1_n);
        holder.setUltimateColor(R.color.pink_gradient);
        refreshLayout.setRefreshViewHolder(holder);
        refreshLayout.setIsShowLoadingMoreView(true);
        // The fragment goes to the adapter; showLookSize(true) is chained onto the new adapter.
        adapter = new PortraitAdapter(recyclerView, activity, fragment).showLookSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        int space = ScreenUtil.dip2px(activity, 8);
        // Both decoration arguments get the same 8dp value, where DynamicView passes 0 for the
        // first.
        recyclerView.addItemDecoration(new SpacesItemDecoration(space, space));
        recyclerView.setAdapter(adapter);
        // Starts the refresh, which calls onBGARefreshLayoutBeginRefreshing and so loads page 1.
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1.
        request(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the loading-more state on until doAfter ends it.
        request(page);
        return true;
    }

    private void request(final int p) {
        new BaseTask(activity).setTaskListener(new TaskDone(activity) {
            @Override
            public void doSuccess(ViewResult mViewResult, String tips) {
                List<AlbumModel> list = JsonUtil.Json2List(mViewResult.getData().toString(), AlbumModel.class);
                // Page 1 replaces the rows and sets page to 2; a later page appends and adds one.
                // If a request does not succeed, page is unchanged and the same page is asked for
                // again.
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
                // Both states are ended, so refresh and load-more share this listener.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        }).post("album/list", "tagId", tagId, "type", 1, "page", p, "count", COUNT, "userId", BaseTask.uid());
    }

    /**
     * Reloads the album of row position from the server and redraws that row.
     */
    public void notifyPosition(final int position) {
        // The id is read from the row at call time, so position must be within the adapter's
        // current items. The reply replaces the item at that same position.
        new BaseTask(activity).setTaskListener(new TaskDone(activity) {
            @Override
            public void doSuccess(ViewResult mViewResult, String tips) {
                adapter.setItem(position, JsonUtil.Json2T(mViewResult.getData().toString(), AlbumModel.class));
            }
        }).post("album/get", "id", adapter.getItem(position).getId(), "userId", BaseTask.uid());
    }
}
