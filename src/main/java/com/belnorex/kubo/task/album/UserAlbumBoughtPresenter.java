/*
 * Fetches a page of the user's albums from album/user and pushes the results into the contract's
 * View. The constructor binds itself to the view through setPresenter, and type, requestType and
 * isLoadMore stay fixed for the presenter's lifetime. Each request builds a new BaseTask with this
 * presenter as its listener, so doSuccess, doLogin, doFial and doAfter here receive its answers.
 */
package com.belnorex.kubo.task.album;

import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.model.UserAlbumModel;

import java.util.List;

/**
 * Loads one page (20) of the user's albums of a type: requestType 1 = bought, else collected.
 */
public class UserAlbumBoughtPresenter implements UserAlbumBouhtContract.Presenter, BaseTask.TaskListener {

    private UserAlbumBouhtContract.View view;
    private boolean isLoadMore;
    private byte type;
    private int requestType;

    public UserAlbumBoughtPresenter(UserAlbumBouhtContract.View view, boolean isLoadMore, byte type, int requestType) {
        this.view = view;
        this.isLoadMore = isLoadMore;
        this.type = type;
        this.requestType = requestType;
        view.setPresenter(this);
    }

    @Override
    public void startRequestTask(UserModel user, int page) {
        // With no user nothing is posted, so relogin and finishTask are called directly;
        // finishTask takes the place of the doAfter a task would have run.
        if (user == null) {
            view.relogin();
            view.finishTask();
            return;
        }
        new BaseTask(null).setTaskListener(this).post("album/user", "userId", user.getUserId(), "type", type,
                "requestType", requestType, "page", page, "count", 20);
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        List<UserAlbumModel> list = JsonUtil.Json2List(mViewResult.getData().toString(), UserAlbumModel.class);
        boolean none = list == null || list.isEmpty();
        // showNotingView runs on every success, with false when data came, so the view hears about
        // non-empty answers too. An empty page returns before loadMore or loadRefresh.
        view.showNotingView(none, isLoadMore);
        if (none) {
            return;
        }
        if (isLoadMore) {
            view.loadMore(list);
        } else {
            view.loadRefresh(list);
        }
    }

    @Override
    public void doLogin() {
        view.relogin();
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        view.showTips(tips);
    }

    @Override
    public void doAfter() {
        view.finishTask();
    }
}
