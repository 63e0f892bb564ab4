/*
 * A shared instance reports a pay point by posting an id and type to paypoint, with no listener,
 * so the reply is not handled.
 */
package com.belnorex.kubo.util;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;

/**
 * 付费点上报 (type 1 专辑, 2 视频, 4 动态)
 */
public class PayPointUtil {

    private static final PayPointUtil instance = new PayPointUtil();

    public static PayPointUtil getInstance() {
        return instance;
    }

    public void request(int id, byte type) {
        new BaseTask((BaseActivity) null).post("paypoint", "id", id, "type", type);
    }
}
