/*
 * A dialog whose only content is a RecyclerView of comments for one dynamic. The list fills when
 * the comment/list reply arrives, which may be after the dialog is already showing. A tap on a
 * commenter's face opens that user's OtherUserInfoActivity. Login prompts and failure toasts come
 * from TaskDone.
 */
package com.belnorex.kubo.activity.view;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.OtherUserInfoActivity;
import com.belnorex.kubo.adapter.CommentDialogAdapter;
import com.belnorex.kubo.model.comment.CommentModel;

import java.util.List;

/**
 * 评论列表 of a dynamic; when logged in the first row (null) is the edit row.
 */
public class CommentDialog extends Dialog {

    public CommentDialog(final BaseActivity activity, int dynamicId) {
        super(activity);
        setTitle("评论");
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final CommentDialogAdapter adapter = new CommentDialogAdapter(recyclerView, activity);
        // 评论者头像 → 其主页; the edit row (null) opens nothing
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                CommentModel model = adapter.getItem(position);
                // Without the null check, tapping inside the placeholder row would call getUserId
                // on null.
                if (childView.getId() == R.id.face && model != null) {
                    OtherUserInfoActivity.startActivity(activity, model.getUserId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // Only doSuccess is overridden; a failed load leaves the list empty.
        new BaseTask(activity).setTaskListener(new TaskDone(activity) {
            @Override
            public void doSuccess(ViewResult mViewResult, String tips) {
                List<CommentModel> list = JsonUtil.Json2List(mViewResult.getData().toString(), CommentModel.class);
                if (F.user() != null) {
                    // The null is inserted at index 0, which moves every comment down one place.
                    // The server's first comment therefore shows at position 1. This is added only
                    // when F.user() is not null.
                    list.add(0, null);
                }
                adapter.setDatas(list);
            }
        }).post("comment/list", "dynamicId", dynamicId);
    }
}
