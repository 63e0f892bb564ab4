/*
 * Hands a URL to the system through ACTION_VIEW, letting an installed app open the link.
 */
package com.belnorex.kubo.advert.utils;

import android.content.Intent;
import android.net.Uri;

import com.belnorex.frame.base.BaseActivity;

public class JumpWebUtil {

    public static void goWebView(BaseActivity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
