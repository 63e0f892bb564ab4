/*
 * Splits the album list screen into a View and a Presenter. The View shows pages, tips and the
 * empty view, and the Presenter fetches one page; the Presenter registers itself through
 * setPresenter.
 */
package com.belnorex.kubo.task.album;

import com.belnorex.frame.model.UserModel;
import com.belnorex.kubo.model.UserAlbumModel;

import java.util.List;

/**
 * 用户已购买/收藏的专辑列表
 */
public interface UserAlbumBouhtContract {

    interface View {
        void loadMore(List<UserAlbumModel> userList);

        void loadRefresh(List<UserAlbumModel> userList);

        void showNotingView(boolean isShow, boolean isLoadMore);

        void setPresenter(Presenter presenter);

        void finishTask();

        void showTips(String msg);

        void relogin();
    }

    interface Presenter {
        void startRequestTask(UserModel user, int page);
    }
}
