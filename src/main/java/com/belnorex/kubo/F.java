/*
 * Gives short static access to the current user held by BaseApplication, plus a login flag that
 * MainActivity sets when a stored user exists.
 */
package com.belnorex.kubo;

import com.belnorex.frame.base.BaseApplication;
import com.belnorex.frame.model.UserModel;

/**
 * 当前用户 (kept by BaseApplication)
 */
public class F {

    public static boolean iS_LOGIN;

    public static UserModel user() {
        return BaseApplication.getUserModel();
    }

    public static void setUser(UserModel user) {
        BaseApplication.setUser(user);
    }
}
