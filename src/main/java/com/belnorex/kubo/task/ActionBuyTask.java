/*
 * Posts a purchase of an album or video to album/buy and handles its own reply. On success it runs
 * saveGold on the reply and then success; a login-required reply opens LoginDialog; a failure
 * toasts the tips and calls fail.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.kubo.dialog.LoginDialog;

/**
 * 购买专辑/视频; success stores the new gold in the user.
 */
public class ActionBuyTask extends BaseTask implements BaseTask.TaskListener {

    /**
     * Optional, because both callbacks are null-checked, unlike in the collect and follow tasks.
     */
    private CallBack callBack;

    public ActionBuyTask(BaseActivity activity) {
        super(activity);
        setTaskListener(this);
    }

    public ActionBuyTask setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void request(int goodsId, long userId) {
        // Here userId comes from the caller rather than from uid().
        post("album/buy", "id", goodsId, "userId", userId);
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        saveGold(mViewResult);
        if (callBack != null) {
            callBack.success();
        }
    }

    @Override
    public void doLogin() {
        new LoginDialog(activity).builder().show();
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        toast(tips);
        if (callBack != null) {
            callBack.fail();
        }
    }

    @Override
    public void doAfter() {
    }

    public interface CallBack {
        void success();

        void fail();
    }
}
