/*
 * Sends one request, sign/info with the value of uid(); no answer handling lives in this class.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;

/**
 * 查询登录用户今日是否签到; the caller sets the TaskListener.
 */
public class SignInfoTask extends BaseTask {

    public SignInfoTask(BaseActivity activity) {
        super(activity);
    }

    public void request() {
        post("sign/info", "userId", uid());
    }
}
