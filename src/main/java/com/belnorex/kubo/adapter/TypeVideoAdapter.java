/*
 * Binds video album rows: author nick, avatar and certification mark, title, cover, play count, a
 * VR tag, and buy, follow and collect buttons whose look follows the model's per-user flags. Taps
 * on the cover, the play view, the avatar and the three buttons go to the adapter's item-child
 * click listener, so the owning screen decides what each one does.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.AlbumModel;
import com.belnorex.kubo.util.glide.GlideUtil;

/**
 * Video rows of a tag (TypeVideoView), bound as AlbumVideoAdapter binds its rows.
 */
public class TypeVideoAdapter extends BGARecyclerViewAdapter<AlbumModel> {

    private BaseActivity activity;

    public TypeVideoAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_type_video_item);
        this.activity = activity;
    }

    /**
     * Registers these six child views by id so the listener set on the adapter can tell which one
     * was tapped.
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

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AlbumModel model) {
        helper.setText(R.id.name, model.getNick());
        helper.setText(R.id.tv_title_video, model.getTitle());
        helper.setVisibility(R.id.v, model.isHasCertification() ? View.VISIBLE : View.GONE);
        // Example: a browseCount of 120 shows "已播放120次".
        helper.setText(R.id.tv_play_count, "已播放" + model.getBrowseCount() + "次");
        GlideUtil.getInstance().loadCircleImage(activity, helper.getImageView(R.id.iv_head), model.getFace());
        GlideUtil.getInstance().loadImage(activity, helper.getImageView(R.id.photo), model.getUrl(), false, R.drawable.bg_default);
        // Only a value of exactly 1 shows the VR tag; 0 or any other value hides it.
        helper.setVisibility(R.id.ll_vr_tag, model.getIsVr() == 1 ? View.VISIBLE : View.GONE);
        //付费
        helper.setText(R.id.tv_buy, model.isBuy() ? "已购买" : "购买");
        // Each state sets its text, icon and background both ways, because a recycled row would
        // otherwise keep the previous album's look; the icon is hidden once the action is done.
        helper.setVisibility(R.id.img_buy, model.isBuy() ? View.GONE : View.VISIBLE);
        helper.setBackgroundRes(R.id.ll_buy, model.isBuy() ? R.drawable.bg_coners_gray : R.drawable.bg_coners_yellow);
        //关注
        helper.setText(R.id.tv_attend, model.isFocus() ? "已关注" : "关注");
        helper.setVisibility(R.id.img_attend, model.isFocus() ? View.GONE : View.VISIBLE);
        // Done states share the gray background, while pending ones use yellow, pink or blue
        // depending on the button.
        helper.setBackgroundRes(R.id.ll_attend, model.isFocus() ? R.drawable.bg_coners_gray : R.drawable.bg_coners_pink);
        //收藏
        helper.setText(R.id.tv_collection, model.isCollect() ? "已收藏" : "收藏");
        helper.setVisibility(R.id.img_collection, model.isCollect() ? View.GONE : View.VISIBLE);
        helper.setBackgroundRes(R.id.ll_collection, model.isCollect() ? R.drawable.bg_coners_gray : R.drawable.bg_coners_blue);
    }
}
