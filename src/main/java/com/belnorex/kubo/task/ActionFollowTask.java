/*
 * Posts a follow or unfollow of another user to user/follow and reports back through two
 * callbacks; a login-required reply opens LoginDialog instead.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.kubo.dialog.LoginDialog;

/**
 * 关注/取消关注一个用户; focus() gets the new state.
 */
public class ActionFollowTask extends BaseTask implements BaseTask.TaskListener {

    /**
     * Must be set, because it is called without a null check.
     */
    private CallBack callBack;

    public ActionFollowTask(BaseActivity activity) {
        super(activity);
        setTaskListener(this);
    }

    public ActionFollowTask setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void request(long userId, boolean isFocus) {
        // id is the user being followed, and userId is the current user taken from uid().
        post("user/follow", "id", userId, "userId", uid(), "focus", isFocus);
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        // result(true, tips) always runs before focus(newState). On failure only result(false,
        // tips) runs, so focus is not called.
        callBack.result(true, tips);
        callBack.focus(mViewResult.getData().getAsJsonObject().get("focus").getAsBoolean());
    }

    @Override
    public void doLogin() {
        new LoginDialog(activity).builder().show();
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        toast(tips);
        callBack.result(false, tips);
    }

    @Override
    public void doAfter() {
    }

    public interface CallBack {
        void result(boolean isOk, String msg);

        void focus(boolean is);
    }
}
