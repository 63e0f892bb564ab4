/*
 * Text helpers for blank checks, number trimming, search-word cleanup, keyword highlighting and
 * comment escaping.
 */
package com.belnorex.frame.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class StringUtil {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    // "12.0" -> "12", "12.50" -> "12.5"
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros
        // and ".5" is left unchanged.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    // 去掉搜索词中的空白和正则特殊字符
    public static String replaceAll(String s) {
        return s == null ? null : s.replaceAll("[\\s\\\\^$.|?*+()\\[\\]{}]", "");
    }

    // 高亮text中每处keyword
    public static void richText(TextView view, String text, String keyword, int color) {
        SpannableString span = new SpannableString(text);
        int len = keyword.length();
        // The len > 0 test stops an empty keyword from looping forever; searching again from i +
        // len keeps matches apart, so "aa" in "aaaa" marks 0 and 2.
        for (int i = text.indexOf(keyword); len > 0 && i >= 0; i = text.indexOf(keyword, i + len)) {
            span.setSpan(new ForegroundColorSpan(color), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    // 评论内容转义为HTML, 保留@链接(SkipUtil.AtUser)和换行
    public static String contentFilter(String s) {
        return s.replace("&", "&amp;").replaceAll("<(?!a href=\"kubo://|/a>)", "&lt;").replace("\n", "<br>");
    }
}
