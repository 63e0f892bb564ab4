/*
 * Collects a phone number and password and posts them to user/login. On success it stores the
 * returned user in UserDao and in F, marks the session as logged in, signs in to the IM SDK,
 * broadcasts two refresh actions and runs the activity's login callback before closing.
 */
package com.belnorex.kubo.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belnorex.frame.Constant;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.dao.UserDao;
import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.util.YGUtil;

/**
 * 登录框
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    private BaseActivity activity;
    private EditText et_phone, et_password;

    public LoginDialog(BaseActivity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    /**
     * Must be called before show, because onClick reads the two fields found here.
     */
    public LoginDialog builder() {
        setContentView(R.layout.dialog_login);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The phone number is trimmed but the password is sent exactly as typed, so spaces in a
        // password count.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (phone.length() == 0 || password.length() == 0) {
            activity.showShortToast("请输入手机号和密码");
            return;
        }
        new BaseTask(activity).setTaskListener(new BaseTask.TaskListener() {
            @Override
            public void doSuccess(ViewResult r, String tips) {
                UserModel user = JsonUtil.Json2T(r.getData().toString(), UserModel.class);
                UserDao.getInstance(activity).save(user);
                F.setUser(user);
                F.iS_LOGIN = true;
                YGUtil.loginIMSDK(activity);
                // Sent only after the user is saved and F is updated, so any receiver that reads F
                // sees the new login.
                activity.sendBroadcast(new Intent(Constant.RECHANGE_LOGIN_LAYOUT));
                activity.sendBroadcast(new Intent(Constant.RELOAD_LAYOUT));
                if (activity.loginCallBack != null) {
                    activity.loginCallBack.loginSuccess();
                }
                dismiss();
            }

            @Override
            public void doLogin() {
            }

            @Override
            public void doFial(ViewResult r, String tips) {
                // The dialog stays open on failure, so the user can correct the input and try
                // again.
                activity.showShortToast(tips);
            }

            @Override
            public void doAfter() {
            }
        }).post("user/login", "phone", phone, "password", password);
    }
}
