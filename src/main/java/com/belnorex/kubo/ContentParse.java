/*
 * Turns comment HTML into styled text in which only user links stay clickable and open that user's
 * profile; all other links become plain text.
 */
package com.belnorex.kubo;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.activity.OtherUserInfoActivity;
import com.belnorex.kubo.util.SkipUtil;

public class ContentParse {

    // HTML -> text whose @-links (SkipUtil.AtUser) open the user's page
    public static CharSequence getSimpleText(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(text));
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            // Every URLSpan is removed first; only user links get a replacement span over the same
            // range.
            sb.removeSpan(span);
            if (!url.startsWith(SkipUtil.USER)) {
                continue;
            }
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Context c = widget.getContext();
                    // The view's context may be a wrapper, so the chain is unwrapped until a
                    // BaseActivity turns up or the chain ends; with none found the click does
                    // nothing.
                    while (!(c instanceof BaseActivity) && c instanceof ContextWrapper) {
                        c = ((ContextWrapper) c).getBaseContext();
                    }
                    if (c instanceof BaseActivity) {
                        // The text after the SkipUtil.USER prefix must be a decimal user id for
                        // parseLong.
                        OtherUserInfoActivity.startActivity((BaseActivity) c, Long.parseLong(url.substring(SkipUtil.USER.length())));
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
