/*
 * Runs one album/search request and routes the parsed UserAlbumModel list to the fragment, either
 * as a refresh or as a further page. isRefresh and albumId are builder fields that must be set
 * before request. request reads albumId when it posts, and doSuccess reads isRefresh only when the
 * answer comes. doAfter calls completeRequest and closes the loading dialog; failures are shown as
 * a toast, and login demands are ignored.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.fragment.SearchResultTabFragment;
import com.belnorex.kubo.model.UserAlbumModel;

import java.util.List;

/**
 * 搜索专辑(key 1)/视频(key 2), 20 per page → SearchResultTabFragment; dismisses the
 * activity's loading dialog.
 */
public class SearchListTask extends BaseTask implements BaseTask.TaskListener {

    private SearchResultTabFragment fragment;
    private boolean isRefresh;
    private int albumId;

    public SearchListTask(SearchResultTabFragment fragment) {
        super(fragment.activity());
        this.fragment = fragment;
        setTaskListener(this);
    }

    public SearchListTask iSRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
        return this;
    }

    public SearchListTask setAlbumId(int albumId) {
        this.albumId = albumId;
        return this;
    }

    public void request(byte key, String sign, String text, int page) {
        post("album/search", "key", key, "sign", sign, "text", text, "albumId", albumId, "page", page, "count", 20);
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        List<UserAlbumModel> list = JsonUtil.Json2List(mViewResult.getData().toString(), UserAlbumModel.class);
        if (isRefresh) {
            fragment.refreshSuccess(list);
            // Only the refresh path reports whether anything was found, and a null list counts as
            // none; load-more pages never touch that flag.
            fragment.setHasResult(list != null && !list.isEmpty());
        } else {
            fragment.loadMoreSuccess(list);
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
        fragment.completeRequest();
        activity.dismissLoadingDialog();
    }
}
