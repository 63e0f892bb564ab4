/*
 * Shows search tag rows with a title and a trend icon, where the icon can be hidden for the whole
 * list. showHot sets that switch and returns the adapter for chaining. fillData applies the switch
 * to each row before it fills the title and icon.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.SearchTagModel;

/**
 * 功能: 搜索词列表适配器
 */

public class SearchTagAdapter extends BGARecyclerViewAdapter<SearchTagModel> {

    private boolean isShow = false;
    private BaseActivity activity;

    public SearchTagAdapter(RecyclerView recyclerView, BaseActivity context) {
        super(recyclerView, R.layout.adapter_search_tag_item);
        this.activity = context;
    }
    public SearchTagAdapter showHot(boolean isShow) {
        this.isShow = isShow;
        return this;
    }
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, final int position, final SearchTagModel model) {
        // Visibility is applied before the null check, so a row without a model still follows the
        // switch.
        bgaViewHolderHelper.setVisibility(R.id.hot, isShow ? View.VISIBLE : View.GONE);
        if (model != null) {
            // Concatenation keeps setText from ever receiving null.
            bgaViewHolderHelper.getTextView(R.id.content).setText(model.getTitle() + "");
            bgaViewHolderHelper.getImageView(R.id.hot).setImageResource(getStateRes(model.getState()));
        }
    }

    // 1 上升, -1 下降, 其他持平
    private int getStateRes(byte state) {
        int res;
        // This mapping is the same as the search list's: a state of 0 or 5 gives the balance icon,
        // and -1 matches the signed byte directly.
        switch (state) {
            case 1:
                res = R.drawable.icon_s_up;
                break;
            case -1:
                res = R.drawable.icon_s_down;
                break;
            default:
                res = R.drawable.icon_s_balance;
                break;
        }
        return res;
    }
}
