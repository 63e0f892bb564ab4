/*
 * Binds feed posts into rows of a dynamic list. Each row shows author avatar, nick, sex icon, age,
 * badge, time, counts, description, a pay summary with a reward button and a grid of attached
 * pictures, and rows 1 and 10 also show an advert block. Tapping a picture either opens the photo
 * browser or, for a blurred picture in an unbought post, starts a paid unlock: a pay-point report,
 * a VIP dialog, then a recharge dialog or a DynamicBuyTask. A successful purchase is recorded in
 * DynamicView.mapList and triggers onResume on the DynamicView given to setDynamicView, if any.
 * Adverts come from setAD, which rebinds every row.
 */
package com.belnorex.kubo.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.util.DateUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.DynamicPhotoBrowseActivity;
import com.belnorex.kubo.activity.view.DynamicView;
import com.belnorex.kubo.advert.DownloadService;
import com.belnorex.kubo.advert.model.AdvertsModel;
import com.belnorex.kubo.advert.utils.JumpWebUtil;
import com.belnorex.kubo.dialog.RechargeDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.model.dynamic.DynamicModel;
import com.belnorex.kubo.model.dynamic.DynamicResources;
import com.belnorex.kubo.task.DynamicBuyTask;
import com.belnorex.kubo.util.PayPointUtil;
import com.belnorex.kubo.util.ScreenUtil;
import com.belnorex.frame.util.StringUtil;
import com.belnorex.kubo.util.glide.GlideImageUtil;
import com.belnorex.kubo.util.glide.GlideRoundTransform;
import com.belnorex.kubo.util.glide.GlideUtil;
import com.belnorex.kubo.view.feed.FeedGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态
 */
public class DynamicListAdapter extends BGARecyclerViewAdapter<DynamicModel> {

    private BaseActivity activity;
    /**
     * Optional; when it is null, a successful unlock only records the purchase and shows the
     * toast.
     */
    private DynamicView dynamicView;
    

    public DynamicListAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_dynamic_list_item);
        this.activity = activity;
    }

    public DynamicListAdapter setDynamicView(DynamicView dynamicView) {
        this.dynamicView = dynamicView;
        return this;
    }

    /**
     * Advert list from setAD: the ad at index 0 goes on row 1 and the ad at index 1 on row 10.
     */
    List<AdvertsModel> ads;

    public void setAD(List<AdvertsModel> userAds) {
        this.ads = userAds;
        // Rebinds every row so the advert rows pick up the new list.
        notifyDataSetChanged();
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.tv_thumb);
        helper.setItemChildClickListener(R.id.tv_reward);
        helper.setItemChildClickListener(R.id.tv_comment);
        helper.setItemChildClickListener(R.id.face);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper bgaViewHolderHelper, int position, final DynamicModel model) {
        if (model != null) {

            // 头像
            if (StringUtil.isNotBlank(model.getFace())) {
                GlideUtil.getInstance().loadCircleImage(activity, bgaViewHolderHelper.getImageView(R.id.face), model.getFace());
            }
            //昵称
            bgaViewHolderHelper.getTextView(R.id.nick).setText(model.getNick());
            //性别
            bgaViewHolderHelper.getImageView(R.id.iv_sex).setImageResource(model.getSex() == 1 ? R.drawable.img_male : R.drawable.img_female);
            //年龄
            TextView age = bgaViewHolderHelper.getTextView(R.id.age);
            age.setText(String.valueOf(DateUtil.birth2Age(model.getBirth())) + "岁");
            // Sex 1 picks the male icon and age background, and any other value gets the female
            // ones.
            age.setBackgroundResource(model.getSex() == 1 ? R.drawable.shape_sex_male : R.drawable.shape_sex_female);
            bgaViewHolderHelper.getImageView(R.id.v).setVisibility(model.isHasCertification() ? View.VISIBLE : View.GONE);
            bgaViewHolderHelper.getTextView(R.id.tv_time).setText(DateUtil.formatMMddHHmm(model.getUpdateTime()));
            bgaViewHolderHelper.getTextView(R.id.tv_comment).setText(String.valueOf(model.getCommentCount()));
            TextView tv_thumb = bgaViewHolderHelper.getTextView(R.id.tv_thumb);
            Drawable drawable_thumb = activity.getResources().getDrawable(model.isThumb() ? R.drawable.icon_dianzan_p : R.drawable.icon_dianzan);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's own minimum size.
            drawable_thumb.setBounds(0, 0, drawable_thumb.getMinimumWidth(), drawable_thumb.getMinimumHeight());
            tv_thumb.setCompoundDrawables(drawable_thumb, null, null, null);
            tv_thumb.setText(String.valueOf(model.getThumbCount()));
            // Both tags are reset on every bind, so a recycled row never carries another post's
            // thumb state or request flag.
            tv_thumb.setTag(model.isThumb());
            tv_thumb.setTag(R.id.isRequest, false);
            
            bgaViewHolderHelper.getTextView(R.id.tv_browseCount).setText("已被" + model.getBrowseCount() + "人浏览");
            //描述
            bgaViewHolderHelper.getTextView(R.id.tv_desc).setText("" + model.getDesc());



            // A gold price of 0 or below marks the post as free: the reward button goes INVISIBLE,
            // which keeps its space, and the summary says no unlock is needed.
            if(model.getGold() <= 0){
                bgaViewHolderHelper.getTextView(R.id.tv_buy_content).setText("无需解锁，该动态免费");
                bgaViewHolderHelper.getTextView(R.id.tv_reward).setVisibility(View.INVISIBLE);
            }else {
                bgaViewHolderHelper.getTextView(R.id.tv_buy_content).setText("已有" + model.getBuyCount() + "人解锁，购买总金额" + model.getBuyTotalGold() + "猫币");
                bgaViewHolderHelper.getTextView(R.id.tv_reward).setText(model.getGold() + "猫币打赏");
                bgaViewHolderHelper.getTextView(R.id.tv_reward).setVisibility(View.VISIBLE);
                // Bought posts get btn_default_unable as background and others get btn_reward_n,
                // while the button stays visible in both cases.
                bgaViewHolderHelper.setBackgroundRes(R.id.tv_reward,
                        model.isBuy() ? R.drawable.btn_default_unable : R.drawable.btn_reward_n);
            }

            FeedGridView feedGridView = bgaViewHolderHelper.getView(R.id.feedGridView);
            if (model.getDynamicResources() != null && model.getDynamicResources().size() > 0) {
                // The grid receives the resources, the bought flag, the post type and 33 dp
                // converted to pixels. A new click listener is installed on each bind, so it
                // captures this row's model.
                feedGridView.setPhotoAdapter(model.getDynamicResources(), model.isBuy(), model.getType(), ScreenUtil.dip2px(mContext,33), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int grid_position, long id) {
                        // A picture opens in the browser when the post is bought or that picture
                        // is not blurred; only a blurred picture in an unbought post leads to the
                        // unlock flow.
                        if(model.isBuy() || !model.getDynamicResources().get(grid_position).isFuzzy()){
                            DynamicPhotoBrowseActivity.startActivity(activity, model, grid_position);
                            return;
                        }
                        // Reports the attempt with the post id and code 4 before the dialog
                        // appears.
                        PayPointUtil.getInstance().request(model.getId(), (byte) 4);
                        final VipDialog vipDialog = new VipDialog(activity, "这个动态包含付费内容\n解锁需要"+model.getGold()+"猫币", "我要解锁", model.getGold(), new VipDialog.OkCallBack() {
                            @Override
                            public void ok() {
                                // The balance check is local: a price of 50 against 30 gold, for
                                // example, opens the recharge dialog and sends no buy request.
                                if(model.getGold() > F.user().getGold()){
                                    new RechargeDialog(activity).setTitle("猫币不足", "我要充值").showDialog();
                                }else{
                                    new DynamicBuyTask(activity)
                                            .setCallBack(new DynamicBuyTask.CallBack() {
                                                @Override
                                                public void result(boolean isOk, String msg) {
                                                    // Dismisses the loading dialog on both outcomes, and
                                                    // on failure the task's message is shown as a toast.
                                                    activity.dismissLoadingDialog();
                                                    if (isOk) {
                                                        //进行缓存已购买标识
                                                        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
                                                        map.put(model.getId(), (int) F.user().getUserId());
                                                        DynamicView.mapList.add(map);
                                                        if (dynamicView != null) {
                                                            dynamicView.onResume();
                                                        }
                                                        activity.showShortToast("购买成功");
                                                    } else {
                                                        activity.showShortToast(msg);
                                                    }
                                                }
                                            })
                                            .request(model.getId());
                                }
                            }
                        });
                        vipDialog.showDialog();
                    }
                });
                feedGridView.setVisibility(View.VISIBLE);
            }else{
                feedGridView.setVisibility(View.GONE);
            }
            feedGridView.setGravity(Gravity.CENTER_HORIZONTAL);


            /************************************* 广告 **************************************************/
            LinearLayout ll_ad = bgaViewHolderHelper.getView(R.id.ll_ad);
            TextView ad_tv_name = bgaViewHolderHelper.getTextView(R.id.ad_tv_name);
            TextView tv_btn =  bgaViewHolderHelper.getTextView(R.id.tv_btn);
            TextView tv_desc_ad =  bgaViewHolderHelper.getTextView(R.id.tv_desc_ad);
            TextView tv_count_ad =  bgaViewHolderHelper.getTextView(R.id.tv_count_ad);
            ImageView iv_icon = bgaViewHolderHelper.getImageView(R.id.iv_icon);
            ImageView iv_desc = bgaViewHolderHelper.getImageView(R.id.iv_desc);
            // Ads appear only at positions 1 and 10. The index is position / 10, so position 1
            // uses ads[0] and position 10 uses ads[1].
            if((position == 1 || position == 10)&& ads != null && ads.size() != 0){
                ll_ad.setVisibility(View.VISIBLE);
                int index = (position / 10);
                // With a single ad, position 10 finds nothing at index 1, so the block is hidden
                // and fillData returns; nothing else follows in the method.
                if(ads.size() <= index){
                    ll_ad.setVisibility(View.GONE);
                    return;
                }
                final AdvertsModel advertDo = ads.get(index);
                ad_tv_name.setText(advertDo.getAppName());
                // Tag 2 opens the link in a web view and labels the button 打开, while any other tag
                // downloads through DownloadService under 安装.
                final boolean openWeb = advertDo.getTag() == 2;
                tv_btn.setText(openWeb ? "打开" : "安装");
                tv_desc_ad.setText(advertDo.getDesc());
                // The whole block and the button run the same action.
                ll_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(openWeb){
                            JumpWebUtil.goWebView(activity, advertDo.getLinkUrl());
                        }else{
                            DownloadService.downNewFile(advertDo, activity);
                        }
                    }
                });
                tv_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(openWeb){
                            JumpWebUtil.goWebView(activity, advertDo.getLinkUrl());
                        }else{
                            DownloadService.downNewFile(advertDo, activity);
                        }
                    }
                });
                // The download count sits inside a coloured font tag parsed by Html.fromHtml, so
                // 1200 downloads render as a coloured 1200 followed by 人在玩.
                tv_count_ad.setText(Html.fromHtml("<font color='#01B8FC'>"+advertDo.getDownloads()+"</font> 人在玩"));
                // The icon and the large image both load through the rounded transform, with
                // photo_default as placeholder.
                GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), advertDo.getIconUrl(), iv_icon, R.drawable.photo_default);
                GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), advertDo.getImageUrl(), iv_desc, R.drawable.photo_default);
            }else{
                // Every other row hides the block, so a recycled advert row loses it.
                ll_ad.setVisibility(View.GONE);
            }


        }
    }

}
