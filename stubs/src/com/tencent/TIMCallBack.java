// Stand-in for the Tencent IM SDK's TIMCallBack (not served by any reachable registry).
package com.tencent;

public interface TIMCallBack {
    void onSuccess();

    void onError(int code, String desc);
}
