/*
 * Fills one recharge option row from a PayItemModel: icon, coin title, bonus description and
 * price, plus a selection marker and a first-charge badge.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.model.PayItemModel;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.enums.ChargeFirstType;
import com.belnorex.kubo.util.glide.GlideUtil;

/**
 * 功能: 充值选项卡适配器
 */

public class RechargeItemAdapter extends BGARecyclerViewAdapter<PayItemModel> {

    BaseActivity activity;

    public RechargeItemAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_recharge_item);
        this.activity = activity;
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PayItemModel model) {
        GlideUtil.getInstance().loadImage(activity, helper.getImageView(R.id.image_icon), model.getIconUrl(), true, R.drawable.bg_default);
        helper.getTextView(R.id.text_coin).setText(model.getTitle());
        helper.getTextView(R.id.text_give).setText(model.getDsc());
        // The price is shown as given after the yuan sign, with no number formatting.
        helper.getTextView(R.id.text_priece).setText("¥" + model.getPrice());
        // Selection is read from the model's chose flag, which this adapter never changes; whoever
        // holds the list sets it and refreshes.
        helper.getView(R.id.layout_chose).setVisibility(model.isChose() ? View.VISIBLE : View.GONE);
        // The badge appears only when the first-charge value maps to ChargeFirstType.FIRST_CHARGE.
        helper.getTextView(R.id.tv_shouchong).setVisibility(ChargeFirstType.getType(model.getFirstCharge()) == ChargeFirstType.FIRST_CHARGE ? View.VISIBLE : View.GONE);
    }
}
