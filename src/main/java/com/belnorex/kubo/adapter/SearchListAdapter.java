/*
 * Shows search suggestion rows, each with a title and a trend icon, and highlights the current
 * query inside each title. setRichText stores the query after passing it through
 * StringUtil.replaceAll. fillData draws the plain title first. When the stored query is not blank,
 * it then applies the highlight in orange #ff871c.
 */
package com.belnorex.kubo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.util.StringUtil;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.SearchTagModel;

/**
 * 功能: 搜索词列表适配器
 */

public class SearchListAdapter extends BGARecyclerViewAdapter<SearchTagModel> {

    private BaseActivity activity;

    /**
     * The query to highlight; while it is null or blank, titles are shown without highlighting.
     */
    private String richText;

    public SearchListAdapter(RecyclerView recyclerView, BaseActivity context) {
        super(recyclerView, R.layout.adapter_search_list_item);
        this.activity = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
    }

    public void setRichText(String str) {
        this.richText = StringUtil.replaceAll(str);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, final int position, final SearchTagModel model) {
        if (model != null) {
            TextView view = bgaViewHolderHelper.getTextView(R.id.content);
            // Concatenating with an empty string means setText never receives null.
            view.setText(model.getTitle() + "");
            if (StringUtil.isNotBlank(richText)) {
                StringUtil.richText(view, model.getTitle(), richText, Color.parseColor("#ff871c"));
            }
            bgaViewHolderHelper.getImageView(R.id.hot).setImageResource(getStateRes(model.getState()));
        }
    }

    // 1 上升, -1 下降, 其他持平
    private int getStateRes(byte state) {
        int res;
        // byte is signed, so -1 matches the case directly; a state of 0 or 2 falls through to the
        // balance icon.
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
