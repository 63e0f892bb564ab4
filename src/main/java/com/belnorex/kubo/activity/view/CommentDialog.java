package com.belnorex.kubo.activity.view;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.adapter.CommentDialogAdapter;
import com.belnorex.kubo.model.comment.CommentModel;

import java.util.List;

/**
 * 评论列表 of a dynamic; when logged in the first row (null) is the edit row.
 */
public class CommentDialog extends Dialog {

    public CommentDialog(BaseActivity activity, int dynamicId) {
        super(activity);
        setTitle("评论");
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final CommentDialogAdapter adapter = new CommentDialogAdapter(recyclerView, activity);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        new BaseTask(activity).setTaskListener(new TaskDone(activity) {
            @Override
            public void doSuccess(ViewResult mViewResult, String tips) {
                List<CommentModel> list = JsonUtil.Json2List(mViewResult.getData().toString(), CommentModel.class);
                if (F.user() != null) {
                    list.add(0, null);
                }
                adapter.setDatas(list);
            }
        }).post("comment/list", "dynamicId", dynamicId);
    }
}
