package com.belnorex.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinner on the given theme.
 */
public class CustomProgressDlg extends Dialog {

    public CustomProgressDlg(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        // Touching outside does not dismiss it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
