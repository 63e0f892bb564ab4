/*
 * Shares one Gson for parsing into a class or into a list of that class.
 */
package com.belnorex.frame.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T Json2T(String json, Class<T> c) {
        return GSON.fromJson(json, c);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> Json2List(String json, Class<T> c) {
        // The parameterized type makes Gson build elements of c instead of generic maps.
        return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, c).getType());
    }
}
