/*
 * Wraps the server's reply envelope; BaseTask routes on code, sending OK to doSuccess, LOGIN to
 * doLogin and any other value to doFial.
 */
package com.belnorex.frame.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/**
 * 服务端返回 {"code":int,"tips":String,"data":any}
 */
public class ViewResult {

    public static final int OK = 0;
    public static final int LOGIN = 10;

    private int code;
    private String tips;
    private JsonElement data;

    public ViewResult() {
    }

    public ViewResult(int code, String tips) {
        this.code = code;
        this.tips = tips;
    }

    public int getCode() {
        return code;
    }

    public String getTips() {
        return tips;
    }

    public JsonElement getData() {
        // Never returns null, so callers can call toString() on it directly.
        return data == null ? JsonNull.INSTANCE : data;
    }
}
