/*
 * Wraps the Tencent IM manager behind one shared instance, handing it the application context from
 * BaseApplication on init.
 */
package com.belnorex.kubo.IM;

import android.util.Log;

import com.belnorex.frame.base.BaseApplication;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

public class IMHelper {

    private static final IMHelper instance = new IMHelper();

    public static IMHelper getInstance() {
        return instance;
    }

    public void initTencentIM() {
        TIMManager.getInstance().init(BaseApplication.getInstance());
    }

    public void login(String identifier, String userSig) {
        // The outcome is only logged; callers get no success or error callback.
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("IMHelper", "IM login ok");
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("IMHelper", "IM login failed: " + code + " " + msg);
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        // The caller's callback receives the logout result.
        TIMManager.getInstance().logout(callBack);
    }
}
