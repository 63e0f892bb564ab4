/*
 * Binds user album entries into rows built from adapter_portrait_item. Each row shows the
 * nickname, a circular avatar and the album's first picture. The more button, the photo and the
 * avatar are registered as item-child clicks, so the adapter's listener decides what they do. A
 * null entry is skipped, and that row's views keep their previous content.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.util.glide.GlideUtil;

/**
 *相册付费
 */
public class AlbumBoughtAdapter extends BGARecyclerViewAdapter<UserAlbumModel> {

    /**
     * Context handed to GlideUtil for both image loads in fillData.
     */
    private BaseActivity activity;

    public AlbumBoughtAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_portrait_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.more);
        helper.setItemChildClickListener(R.id.photo);
        helper.setItemChildClickListener(R.id.iv_head);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserAlbumModel model) {
        if(model != null){
            helper.getTextView(R.id.name).setText(model.getNick());
            GlideUtil.getInstance().loadCircleImage(activity, helper.getImageView(R.id.iv_head), model.getFace());
            // When urls is null or empty the photo shows the placeholder, not a recycled row's image.
            GlideUtil.getInstance().loadImage(activity, helper.getImageView(R.id.photo), model.getUrls() != null && model.getUrls().length > 0 ? model.getUrls()[0] : null, false, R.drawable.bg_default);

        }
    }

}
