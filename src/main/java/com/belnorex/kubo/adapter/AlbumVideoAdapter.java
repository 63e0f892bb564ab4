/*
 * Binds user album entries into video cards built from adapter_type_video_item. Each card shows
 * nickname, title, certification badge, play count, avatar, cover, a VR tag, and three toggles for
 * buying, following and collecting. Each toggle is drawn from one boolean of the model: the done
 * state gets a gray background and hides its icon, and the other state gets a coloured background
 * with the icon shown. Clicks on the cover, play button, avatar and the three toggles go to the
 * adapter's item-child listener, and the card only changes when it is bound again.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.util.glide.GlideUtil;

public class AlbumVideoAdapter extends BGARecyclerViewAdapter<UserAlbumModel>{
    private BaseActivity activity;

    /**
     * Registers the six clickable children once per view holder, and each click is reported
     * through the adapter's item-child click listener.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.photo);
        helper.setItemChildClickListener(R.id.tv_play);
        helper.setItemChildClickListener(R.id.iv_head);
        helper.setItemChildClickListener(R.id.ll_attend);
        helper.setItemChildClickListener(R.id.ll_collection);
        helper.setItemChildClickListener(R.id.ll_buy);
    }

    public AlbumVideoAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_type_video_item);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, UserAlbumModel model) {
        if (model != null) {
            bgaViewHolderHelper.getTextView(R.id.name).setText(model.getNick());
            bgaViewHolderHelper.getTextView(R.id.tv_title_video).setText(model.getTitle());
            bgaViewHolderHelper.getImageView(R.id.v).setVisibility(model.isHasCertification() ? View.VISIBLE : View.GONE);
            // A browse count of 12, for example, gives the text 已播放12次.
            bgaViewHolderHelper.getTextView(R.id.tv_play_count).setText("已播放" + model.getBrowseCount() + "次");

            GlideUtil.getInstance().loadCircleImage(activity, bgaViewHolderHelper.getImageView(R.id.iv_head), model.getFace());
            // Without urls the photo shows the placeholder.
            GlideUtil.getInstance().loadImage(activity, bgaViewHolderHelper.getImageView(R.id.photo), model.getUrls() != null && model.getUrls().length > 0 ? model.getUrls()[0] : null, false, R.drawable.bg_default);

            // The VR tag shows only when isVr equals exactly 1, and any other value hides it.
            bgaViewHolderHelper.getView(R.id.ll_vr_tag).setVisibility(model.getIsVr() == 1 ? View.VISIBLE : View.GONE);
            //付费
            bgaViewHolderHelper.getTextView(R.id.tv_buy).setText( model.isBuy() ? "已购买" : "购买");
            bgaViewHolderHelper.getImageView(R.id.img_buy).setVisibility( model.isBuy() ? View.GONE : View.VISIBLE);
            // Each toggle sets text, icon visibility and background on every bind, so a recycled
            // card never keeps another item's toggle state.
            bgaViewHolderHelper.getView(R.id.ll_buy).setBackgroundResource( model.isBuy() ? 
                    R.drawable.bg_coners_gray : R.drawable.bg_coners_yellow);
            //关注
            bgaViewHolderHelper.getTextView(R.id.tv_attend).setText( model.isFocus() ? "已关注" : "关注");
            bgaViewHolderHelper.getImageView(R.id.img_attend).setVisibility( model.isFocus() ? View.GONE : View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_attend).setBackgroundResource( model.isFocus() ?
                    R.drawable.bg_coners_gray : R.drawable.bg_coners_pink);
            //收藏
            bgaViewHolderHelper.getTextView(R.id.tv_collection).setText( model.isCollect() ? "已收藏" : "收藏");
            bgaViewHolderHelper.getImageView(R.id.img_collection).setVisibility( model.isCollect() ? View.GONE : View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_collection).setBackgroundResource( model.isCollect() ?
                    R.drawable.bg_coners_gray : R.drawable.bg_coners_blue);

        }
    }

}
