/*
 * Unlocks one dynamic by posting dynamic/buy with its id and the value of uid(), and reports every
 * answer through one CallBack. The task is its own listener, so success, a login demand and a
 * failure each end in callBack.result, with isOk true only on success and saveGold running just
 * before that call.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;

/**
 * 购买(解锁)动态; shows the activity's loading dialog, which the CallBack dismisses.
 */
public class DynamicBuyTask extends BaseTask implements BaseTask.TaskListener {

    private CallBack callBack;

    public DynamicBuyTask(BaseActivity activity) {
        super(activity);
        setTaskListener(this);
    }

    public DynamicBuyTask setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * setCallBack must come first, because every listener method calls callBack without a null
     * check.
     */
    public void request(int dynamicId) {
        activity.showLoadingDialog(activity);
        post("dynamic/buy", "id", dynamicId, "userId", uid());
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        saveGold(mViewResult);
        callBack.result(true, tips);
    }

    @Override
    public void doLogin() {
        callBack.result(false, "请先登录");
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        callBack.result(false, tips);
    }

    @Override
    public void doAfter() {
    }

    public interface CallBack {
        void result(boolean isOk, String msg);
    }
}
