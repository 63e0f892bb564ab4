/*
 * Base listener for BaseTask posts in this package; each subclass supplies only doSuccess. A login
 * request opens LoginDialog and a failure toasts the tips text. doAfter does nothing unless
 * overridden, as DynamicView and PortraitView do to end their refresh states.
 */
package com.belnorex.kubo.activity.view;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.kubo.dialog.LoginDialog;

/**
 * Task listener of the views here: login needed → login dialog, failure → toast.
 */
abstract class TaskDone implements BaseTask.TaskListener {

    private final BaseActivity activity;

    TaskDone(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doLogin() {
        new LoginDialog(activity).builder().show();
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        activity.showShortToast(tips);
    }

    @Override
    public void doAfter() {
    }
}
