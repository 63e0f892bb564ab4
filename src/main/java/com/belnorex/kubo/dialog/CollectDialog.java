/*
 * Builds a VIP prompt whose OK button closes it and opens RechargeDialog with the same type.
 * builder sets the layout, so call it before show.
 */
package com.belnorex.kubo.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;

/**
 * 开通VIP提示, 按钮打开充值
 */
public class CollectDialog extends Dialog {

    private BaseActivity activity;
    private String content;

    public CollectDialog(BaseActivity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    public CollectDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * setContent must run before builder, since builder reads content while filling the text. With
     * no content, type 2 names a video and any other type names an album.
     */
    public CollectDialog builder(final int type) {
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_content)).setText(content != null ? content : "开通VIP才能收藏该" + (type == 2 ? "视频" : "专辑"));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new RechargeDialog(activity).setType(type).showDialog();
            }
        });
        return this;
    }
}
