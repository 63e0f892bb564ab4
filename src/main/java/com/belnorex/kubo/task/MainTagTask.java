/*
 * Fetches the tags for a type from tag/list and hands them to the TabMallFragment that owns the
 * task. A parsed non-empty list goes to initTagList. A null or empty parse, a login demand and a
 * failure all fall back to showLoadTagFailView, so each answer leads to exactly one of the two
 * fragment calls.
 */
package com.belnorex.kubo.task;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.fragment.TabMallFragment;
import com.belnorex.kubo.model.HomeTagModel;

import java.util.List;

/**
 * 首页标签 → TabMallFragment.initTagList, or its fail view when none came.
 */
public class MainTagTask extends BaseTask implements BaseTask.TaskListener {

    private TabMallFragment fragment;

    public MainTagTask(TabMallFragment fragment) {
        // The fragment must already be attached, since its activity is cast to BaseActivity for
        // the base task.
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
        setTaskListener(this);
    }

    public void request(int type) {
        post("tag/list", "type", type);
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        List<HomeTagModel> tags = JsonUtil.Json2List(mViewResult.getData().toString(), HomeTagModel.class);
        if (tags == null || tags.isEmpty()) {
            fragment.showLoadTagFailView();
        } else {
            fragment.initTagList(tags);
        }
    }

    @Override
    public void doLogin() {
        fragment.showLoadTagFailView();
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        fragment.showLoadTagFailView();
    }

    @Override
    public void doAfter() {
    }
}
