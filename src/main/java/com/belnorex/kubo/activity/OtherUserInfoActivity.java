/*
 * Shows one other user's profile and lets the viewer follow or unfollow them. onCreate reads the
 * userId extra and posts user/info. On success it fills the avatar, nick and sex/age views from
 * the returned UserModel, then takes the follow state from the same data's focus field. setFocus
 * keeps the focus field and the button label in step. onClick sends the current state to
 * ActionFollowTask and shows whatever state its callback reports. finish hands the launch position
 * back only when the fragment overload started the screen.
 */
package com.belnorex.kubo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.fragment.TabMallFragment;
import com.belnorex.kubo.task.ActionFollowTask;
import com.belnorex.kubo.util.YGUtil;
import com.belnorex.kubo.util.glide.GlideUtil;

/**
 * 用户主页; 经fragment启动时返回 result 2 + refreshPosition
 */
public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "userId" extra in onCreate; it is 0 when the launcher put none.
     */
    private long userId;
    /**
     * Follow state last shown on btn_follow. onClick passes it to ActionFollowTask.request
     * together with userId.
     */
    private boolean focus;
    private TextView btn_follow;

    public static void startActivity(BaseActivity activity, long userId) {
        activity.startActivity(new Intent(activity, OtherUserInfoActivity.class).putExtra("userId", userId));
    }

    /**
     * The launch goes through the fragment's startActivityForResult with request code 2, so the
     * result arrives in that fragment. The position extra added here is what finish echoes back.
     */
    public static void startActivity(BaseActivity activity, TabMallFragment fragment, long userId, int position) {
        fragment.startActivityForResult(new Intent(activity, OtherUserInfoActivity.class).putExtra("userId", userId).putExtra("position", position), 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        userId = getIntent().getLongExtra("userId", 0);
        btn_follow = (TextView) findViewById(R.id.btn_follow);
        btn_follow.setOnClickListener(this);
        new BaseTask(this).setTaskListener(new BaseTask.TaskListener() {
            @Override
            public void doSuccess(ViewResult r, String tips) {
                UserModel user = JsonUtil.Json2T(r.getData().toString(), UserModel.class);
                ImageView iv_face = (ImageView) findViewById(R.id.iv_face);
                // The sex-based default head is set first and stays until loadCircleImage, called
                // next with the face URL, replaces it.
                iv_face.setImageResource(YGUtil.getDefaultHead(user.getSex()));
                GlideUtil.getInstance().loadCircleImage(OtherUserInfoActivity.this, iv_face, user.getFace());
                ((TextView) findViewById(R.id.tv_nick)).setText(user.getNick());
                YGUtil.setUserSexAndAge((LinearLayout) findViewById(R.id.ll_sex), user.getBirth(), user.getSex());
                // The focus flag is read from the raw JSON object, not from UserModel, so the
                // response data must carry a boolean "focus" member.
                setFocus(r.getData().getAsJsonObject().get("focus").getAsBoolean());
            }

            @Override
            public void doLogin() {
            }

            @Override
            public void doFial(ViewResult r, String tips) {
                showShortToast(tips);
            }

            @Override
            public void doAfter() {
            }
        }).post("user/info", "id", userId, "userId", BaseTask.uid());
    }

    private void setFocus(boolean focus) {
        this.focus = focus;
        btn_follow.setText(focus ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        // No request is sent when F.user() is null or its isMe() is false; the login dialog is
        // shown instead.
        if (F.user() == null || !F.user().isMe()) {
            new LoginDialog(this).builder().show();
            return;
        }
        // result() is left empty. Only the focus() callback changes the button, through setFocus.
        new ActionFollowTask(this).setCallBack(new ActionFollowTask.CallBack() {
            @Override
            public void result(boolean isOk, String msg) {
            }

            @Override
            public void focus(boolean is) {
                setFocus(is);
            }
        }).request(userId, focus);
    }

    @Override
    public void finish() {
        // Only the fragment overload puts "position", so a plain launch returns no result. For
        // example, a launch for row 5 returns refreshPosition 5. The -1 default cannot be reached
        // because hasExtra was checked first.
        if (getIntent().hasExtra("position")) {
            // setResult has to run before super.finish so the result goes out with the closing
            // activity.
            setResult(2, new Intent().putExtra("refreshPosition", getIntent().getIntExtra("position", -1)));
        }
        super.finish();
    }
}
