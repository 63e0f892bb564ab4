/*
 * Confirmation prompt built entirely in the constructor. It fills the shared prompt layout with
 * the content, a gold price (30 shows as "30金币") and the button text; showDialog just shows it.
 */
package com.belnorex.kubo.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;

/**
 * 购买确认: 内容, 价格, 按钮
 */
public class VipDialog extends Dialog {

    public VipDialog(BaseActivity activity, String content, String buttonText, int gold, final OkCallBack callBack) {
        super(activity, R.style.DialogStyle);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tv_gold = (TextView) findViewById(R.id.tv_gold);
        tv_gold.setText(gold + "金币");
        tv_gold.setVisibility(View.VISIBLE);
        TextView btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setText(buttonText);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so ok() may open another dialog; callBack must
                // not be null, because it is called without a check.
                dismiss();
                callBack.ok();
            }
        });
    }

    public void showDialog() {
        show();
    }

    public interface OkCallBack {
        void ok();
    }
}
