/*
 * Posts a collect or uncollect request to album/collect and reports the server's resulting state.
 * On success it reads the boolean collect field from the reply data; a login-required reply opens
 * LoginDialog; a failure toasts and then calls fail.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.kubo.dialog.LoginDialog;

/**
 * 收藏/取消收藏; success gets the new state.
 */
public class ActionCollectTask extends BaseTask implements BaseTask.TaskListener {

    /**
     * Must be set before the reply arrives, because doSuccess and doFial call it without a null
     * check.
     */
    private CallBack callBack;

    public ActionCollectTask(BaseActivity activity) {
        super(activity);
        setTaskListener(this);
    }

    public ActionCollectTask setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void request(int albumId, long userId, boolean isCollect) {
        post("album/collect", "id", albumId, "userId", userId, "collect", isCollect);
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        // Example: request(7, uid, true), once confirmed by the server, calls success(true).
        callBack.success(mViewResult.getData().getAsJsonObject().get("collect").getAsBoolean());
    }

    @Override
    public void doLogin() {
        new LoginDialog(activity).builder().show();
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        toast(tips);
        callBack.fail();
    }

    @Override
    public void doAfter() {
    }

    public interface CallBack {
        void success(boolean iscollect);

        void fail();
    }
}
