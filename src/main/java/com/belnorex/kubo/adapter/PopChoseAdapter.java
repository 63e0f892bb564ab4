/*
 * Shows each tag name as a row and colours the row at index pink and every other row gray.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;

/**
 * Tag names of the "more" popup; the tag at index is highlighted.
 */
public class PopChoseAdapter extends BGARecyclerViewAdapter<String> {

    /**
     * Starts at 0, so the first tag is highlighted until setIndex runs.
     */
    private int index;

    public PopChoseAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_pop_chose_item);
    }

    /**
     * Only stores the value; rows take the new colour when they are next bound.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String model) {
        helper.setText(R.id.content, model);
        helper.setTextColorRes(R.id.content, position == index ? R.color.pink_gradient : android.R.color.darker_gray);
    }
}
