/*
 * Loads one page of AlbumModel entries for a tag from album/list and feeds it to a TypeVideoView.
 * The load-more flag is fixed when the task is built, so a refresh and a further page each need
 * their own instance. Failures become a toast, login demands are ignored, and doAfter calls
 * completeRequest.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.activity.view.TypeVideoView;
import com.belnorex.kubo.model.AlbumModel;

import java.util.List;

/**
 * 一个标签的专辑列表 → TypeVideoView (refresh or load-more).
 */
public class TabVideoListTask extends BaseTask implements BaseTask.TaskListener {

    private TypeVideoView view;
    private boolean isLoadMore;

    public TabVideoListTask(TypeVideoView view, boolean isLoadMore) {
        super(view.getActivity());
        this.view = view;
        this.isLoadMore = isLoadMore;
        setTaskListener(this);
    }

    public void request(int tagId, byte type, int page, int count) {
        post("album/list", "tagId", tagId, "type", type, "page", page, "count", count, "userId", uid());
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        List<AlbumModel> list = JsonUtil.Json2List(mViewResult.getData().toString(), AlbumModel.class);
        // A refresh passes even a null or empty list on to requestRefresh, while an empty further
        // page is dropped and the view is not called.
        if (!isLoadMore) {
            view.requestRefresh(list);
        } else if (list != null && !list.isEmpty()) {
            view.requestMore(list);
        }
    }

    @Override
    public void doLogin() {
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        toast(tips);
    }

    @Override
    public void doAfter() {
        view.completeRequest();
    }
}
