/*
 * Binds UserAlbumModel items into adapter_hplayer_item rows: a cover image, a count label, nick,
 * description and play count. The first URL is the cover. When there are no URLs, the default
 * background shows and the count label is blank.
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
 * Search result rows (albums and videos), bound as SearchResultTabAdapter binds them.
 */
public class HPlayerAdapter extends BGARecyclerViewAdapter<UserAlbumModel> {

    private BaseActivity activity;

    public HPlayerAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_hplayer_item);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserAlbumModel model) {
        if (model.getUrls() != null && model.getUrls().length > 0) {
            // Type 1 shows the number of URLs, so 3 URLs read "3张". Other types show getSize().
            GlideUtil.getInstance().loadImage(activity, helper.getImageView(R.id.photo), model.getUrls()[0], false, R.drawable.bg_default);
            // 类型1显示图片张数
            helper.setText(R.id.size, model.getType() == 1 ? model.getUrls().length + "张" : model.getSize() + "");
        } else {
            // A null URL is passed so that bg_default is what the photo view shows.
            GlideUtil.getInstance().loadImage(activity, helper.getImageView(R.id.photo), null, false, R.drawable.bg_default);
            helper.setText(R.id.size, "");
        }
        // Nick and description are concatenated with "" to turn their values into text for
        // setText.
        helper.setText(R.id.name, model.getNick() + "");
        helper.setText(R.id.content, model.getDsc() + "");
        helper.setText(R.id.tv_play_count, "已播放" + model.getBrowseCount() + "次");
    }
}
