/*
 * Holds the application instance and the logged-in user as static state, loading the user from
 * UserDao at startup so the rest of the app can read it without touching the database.
 */
package com.belnorex.frame.base;

import android.app.Application;

import com.belnorex.frame.dao.UserDao;
import com.belnorex.frame.model.UserModel;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    // 当前登录用户, 未登录为null
    private static UserModel user;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        user = UserDao.getInstance(this).get();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    // not getUser(): Context already has an instance getUser()
    public static UserModel getUserModel() {
        return user;
    }

    /**
     * Only replaces the in-memory user; nothing is written to UserDao here.
     */
    public static void setUser(UserModel u) {
        user = u;
    }
}
