/*
 * Builds HTML anchor text for mentions: AtUser(5, "Luna") wraps Luna in a link whose href is USER
 * followed by 5.
 */
package com.belnorex.kubo.util;

public class SkipUtil {

    public static final String USER = "kubo://user/";

    // @用户链接, ContentParse.getSimpleText 使其可点击
    public static String AtUser(long userId, String nick) {
        return "<a href=\"" + USER + userId + "\">" + nick + "</a>";
    }
}
