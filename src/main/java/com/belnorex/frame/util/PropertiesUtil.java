/*
 * Reads and writes string preferences in one private file, keyed by the SpKey enum's name.
 */
package com.belnorex.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnorex.frame.base.BaseApplication;

public class PropertiesUtil {

    public enum SpKey {
        ISME, SIGN, SEARCH_TAG_HISTORY
    }

    private static final PropertiesUtil instance = new PropertiesUtil();

    public static PropertiesUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Opened through BaseApplication on each call, so it works only once the application has
        // been created.
        return BaseApplication.getInstance().getSharedPreferences("kubo", Context.MODE_PRIVATE);
    }

    public void setString(SpKey key, String value) {
        // apply writes to disk in the background; the new value can be read at once.
        sp().edit().putString(key.name(), value).apply();
    }

    public String getString(SpKey key, String defValue) {
        return sp().getString(key.name(), defValue);
    }
}
