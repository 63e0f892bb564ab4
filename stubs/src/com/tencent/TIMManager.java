// Stand-in for the Tencent IM SDK's TIMManager (not served by any reachable registry): an in-process IM login service answering through the callback.
package com.tencent;

import android.content.Context;
import android.text.TextUtils;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private boolean initialized;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initialized = true;
    }

    /**
     * The callback runs before login returns; the real SDK answers later, off the calling thread.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!initialized) {
            callBack.onError(6013, "sdk not initialized");
        } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "identifier or userSig is empty");
        } else {
            loginUser = identifier;
            callBack.onSuccess();
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        callBack.onSuccess();
    }

    // 当前登录的 identifier，未登录为 ""
    public String getLoginUser() {
        return loginUser;
    }
}
