/*
 * Lists search results as cards with a cover, a size or picture count, nickname, description and
 * play count, built on the plain RecyclerView adapter. Data comes in through setDatas and more
 * pages through addDataLists, and both refresh the whole list. Each holder binds its views by
 * annotation when it is created, so onBindViewHolder only fills text and images.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.util.glide.GlideUtil;

import java.util.List;

public class SearchResultTabAdapter extends RecyclerView.Adapter {

    private List<UserAlbumModel> datas;
    private BaseActivity activity;
    private byte type;
    private LayoutInflater mLayoutInflater;

    public SearchResultTabAdapter(BaseActivity activity) {
        this.activity = activity;
        this.mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's list reference itself, so later appends go into that same list.
     */
    public void setDatas(List<UserAlbumModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * setDatas must have set a non-null list first. addAll returns false for an empty page, and
     * then nothing is refreshed.
     */
    public void addDataLists(List<UserAlbumModel> datas) {
        if (this.datas.addAll(datas))
            notifyDataSetChanged();
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(mLayoutInflater.inflate(R.layout.adapter_hplayer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // datas is read without a null check; that holds because getItemCount reports zero rows
        // while it is null.
        UserAlbumModel model = datas.get(position);
        MyHolder mHolder = (MyHolder) holder;
        // Without urls the image shows the placeholder and the size is blank.
        if (model.getUrls() != null && model.getUrls().length > 0) {
            //图片
            GlideUtil.getInstance().loadImage(activity, mHolder.photo, model.getUrls()[0], false, R.drawable.bg_default);
            // 类型1显示图片张数
            if (model.getType() == 1)
                mHolder.size.setText(model.getUrls().length + "张");
            else mHolder.size.setText(model.getSize() + "");
        } else {
            GlideUtil.getInstance().loadImage(activity, mHolder.photo, null, false, R.drawable.bg_default);
            mHolder.size.setText("");
        }
        //昵称
        mHolder.name.setText(model.getNick() + "");
        //描述
        mHolder.content.setText(model.getDsc() + "");
        //播放次数
        mHolder.tv_play_count.setText("已播放" + model.getBrowseCount() + "次");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDatas is called.
        return datas == null ? 0 : datas.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, so they can be used
     * as soon as the holder exists.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.photo)
        ImageView photo;
        @Bind(R.id.size)
        TextView size;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.tv_play_count)
        TextView tv_play_count;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
