/*
 * Binds album entries to cards in a RecyclerView and reacts to taps on a card's photo, avatar,
 * follow, collect, buy and download controls. fillData draws each card from its UserAlbumModel,
 * including the state of three toggles: bought, followed and collected. onItemChildClick opens
 * screens, shows dialogs or starts tasks. Task callbacks write the new state back into the model
 * at the tapped position and call notifyItemChanged, so fillData redraws the card. Every action
 * except opening the album or the profile first checks the login through F.user() and shows
 * LoginDialog when that check fails.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.util.StringUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.AlbumImageActivity;
import com.belnorex.kubo.activity.OtherUserInfoActivity;
import com.belnorex.kubo.dialog.CollectDialog;
import com.belnorex.kubo.dialog.LoginDialog;
import com.belnorex.kubo.dialog.RechargeDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.task.ActionBuyTask;
import com.belnorex.kubo.task.ActionCollectTask;
import com.belnorex.kubo.task.ActionFollowTask;
import com.belnorex.kubo.task.AlbumDownloadImgTask;
import com.belnorex.kubo.util.PayPointUtil;
import com.belnorex.kubo.util.YGUtil;
import com.belnorex.kubo.util.glide.GlideUtil;
import com.belnorex.kubo.widget.CircleProgressBar;

import java.text.DecimalFormat;

/**
 * The adapter is its own child-click listener, so every click registered in setItemChildListener
 * is routed to onItemChildClick.
 */
public class Portrait2Adapter extends BGARecyclerViewAdapter<UserAlbumModel> implements BGAOnItemChildClickListener {

    /**
     * Used to load images and to host the dialogs, tasks and activities opened from the cards.
     */
    private BaseActivity activity;
    /**
     * The layout is set once for all rows, and registering the listener here means clicks work as
     * soon as the adapter exists.
     */
    public Portrait2Adapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_portrait_newitem);
        this.activity = activity;
        setOnItemChildClickListener(this);
    }

    /**
     * Runs once per view holder, so the registrations and tags below belong to that holder's views
     * and are reused as rows recycle.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.photo);
        helper.setItemChildClickListener(R.id.iv_head);
        // The progress bar and progress text are stored as tags on ll_download because
        // onItemChildClick only receives the clicked view and must reach these siblings through
        // it.
        helper.setTag(R.id.ll_download, R.id.image_tag, helper.getView(R.id.circleProgressBar));
        helper.setTag(R.id.ll_download, R.id.text_tag, helper.getView(R.id.tv_progress));
        helper.setItemChildClickListener(R.id.ll_attend);
        helper.setItemChildClickListener(R.id.ll_collection);
        helper.setItemChildClickListener(R.id.ll_buy);
        helper.setItemChildClickListener(R.id.ll_download);
    }

    /**
     * When model is null nothing is set, so the recycled views keep whatever an earlier binding
     * put into them.
     */
    @Override
    protected void fillData(final BGAViewHolderHelper bgaViewHolderHelper, final int position, UserAlbumModel model) {
        if (model != null) {
            bgaViewHolderHelper.getTextView(R.id.name).setText(model.getNick());
            bgaViewHolderHelper.getImageView(R.id.v).setVisibility(model.isHasCertification() ? View.VISIBLE : View.GONE);
            //加载圆形图片
            GlideUtil.getInstance().loadCircleImage(activity, bgaViewHolderHelper.getImageView(R.id.iv_head), model.getFace());
            // Only the first URL is shown as the cover; when the array is null or empty, null is
            // passed along with bg_default.
            GlideUtil.getInstance().loadImage(activity, bgaViewHolderHelper.getImageView(R.id.photo), model.getUrls() != null && model.getUrls().length > 0 ? model.getUrls()[0] : null,false, R.drawable.bg_default);
            TextView tv_look = bgaViewHolderHelper.getTextView(R.id.tv_look);
            tv_look.setText(getLookContent(model.getBrowseCount()));
            tv_look.setVisibility(View.VISIBLE);
            //标题
            if(null!=model.getTitle()){
                bgaViewHolderHelper.getTextView(R.id.tv_title_album).setText(model.getTitle());
            }else{
                bgaViewHolderHelper.getTextView(R.id.tv_title_album).setText("");
            }
            //是否购买
            bgaViewHolderHelper.getTextView(R.id.tv_buy).setText(model.isBuy()?"已购买":"购买");
            bgaViewHolderHelper.getImageView(R.id.img_buy).setVisibility(model.isBuy()?View.GONE:View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_buy).setBackgroundResource(model.isBuy()?R.drawable.bg_coners_gray:R.drawable.bg_coners_yellow);
            //是否关注
            bgaViewHolderHelper.getTextView(R.id.tv_attend).setText(model.isFocus()?"已关注":"关注");
            bgaViewHolderHelper.getImageView(R.id.img_attend).setVisibility(model.isFocus()?View.GONE:View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_attend).setBackgroundResource(model.isFocus()?R.drawable.bg_coners_gray:R.drawable.bg_coners_pink);
            //是否收藏
            bgaViewHolderHelper.getTextView(R.id.tv_collection).setText(model.isCollect()?"已收藏":"收藏");
            bgaViewHolderHelper.getImageView(R.id.img_collection).setVisibility(model.isCollect()?View.GONE:View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_collection).setBackgroundResource(model.isCollect()?R.drawable.bg_coners_gray:R.drawable.bg_coners_blue);
        }
    }

    /**
     * The position is captured when the user taps. Later callbacks use it to find the model they
     * update and the row they refresh.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View itemView, final int position) {
        int id = itemView.getId();
        switch (id) {
            case R.id.photo:  // 相册
                AlbumImageActivity.startActivity(activity, getItem(position).getId(), getItem(position).getIsVr());
                break;
            case R.id.iv_head:// 头像
                OtherUserInfoActivity.startActivity(activity, getItem(position).getUserId());
                break;
            case R.id.ll_attend:// 关注
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    // The current focus state is sent with the request. The focus callback
                    // supplies the resulting state, which is stored and redrawn. The result
                    // callback does nothing.
                    new ActionFollowTask(activity)
                            .setCallBack(new ActionFollowTask.CallBack() {
                                @Override
                                public void result(boolean isOk, String msg) {

                                }

                                @Override
                                public void focus(boolean is) {
                                    getItem(position).setFocus(is);
                                    notifyItemChanged(position);
                                }
                            })
                            .request(getItem(position).getUserId(), getItem(position).isFocus());
                } else {
                    new LoginDialog(activity).builder().show();
                }
                break;
            case R.id.ll_collection:// 收藏
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    //判断是否是VIP
                    if (YGUtil.isVip()) {
                        if(!getItem(position).isBuy()){
                            // 专辑类型上报
                            PayPointUtil.getInstance().request(getItem(position).getId(), (byte) 1);
                            // The price shown is 80 percent of gold for VIPs, cast to int, so it
                            // truncates. For example, gold 99 gives 79.2 and shows 79. Non-VIPs
                            // see the full gold value.
                            new VipDialog(activity, "您还未购买私密"+"专辑"+"\n花点小钱，解锁完整套图吧", "立即购买",
                                    YGUtil.isVip() ? (int) (getItem(position).getGold() * 0.8) : getItem(position).getGold(),
                                    new VipDialog.OkCallBack() {
                                        // The balance check recomputes the VIP price as a double
                                        // without the int cast. A balance below that price opens
                                        // RechargeDialog for the album's type, and only a
                                        // sufficient balance starts ActionBuyTask.
                                        @Override
                                        public void ok() {
                                                //超过了余额
                                                if (F.user().getGold() < (YGUtil.isVip() ? getItem(position).getGold() * 0.8 : getItem(position).getGold())) {
                                                    new RechargeDialog(activity)
                                                            .setType(getItem(position).getType())
                                                            .showDialog();
                                                } else {
                                                    // Only success changes local state: it marks the
                                                    // album bought, so the buy button turns gray and
                                                    // reads as bought after the refresh. The fail
                                                    // callback does nothing.
                                                    new ActionBuyTask(activity)
                                                            .setCallBack(new ActionBuyTask.CallBack() {
                                                                @Override
                                                                public void success() {
                                                                    getItem(position).setBuy(true);
                                                                    notifyItemChanged(position);
                                                                }

                                                                @Override
                                                                public void fail() {

                                                                }
                                                            })
                                                            .request(getItem(position).getId(), F.user().getUserId());
                                                }
                                        }
                                    }
                            ).showDialog();
                        }else{
                            // The current collect flag is sent, and success stores the flag the
                            // task returns, so repeated taps toggle the state.
                            new ActionCollectTask(activity)
                                    .setCallBack(new ActionCollectTask.CallBack() {
                                        @Override
                                        public void success(boolean iscollect) {
                                            getItem(position).setCollect(iscollect);
                                            notifyItemChanged(position);
                                        }

                                        @Override
                                        public void fail() {

                                        }
                                    })
                                    .request(getItem(position).getId(), F.user().getUserId(), getItem(position).isCollect());
                        }
                    } else {//收藏
                        // The album type is passed to the builder so the dialog can match the
                        // album being collected.
                        new CollectDialog(activity).builder(getItem(position).getType())
                                .show();
                    }
                } else {
                    new LoginDialog(activity)
                            .builder()
                            .show();
                }
                break;
            case R.id.ll_buy:// 购买
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    // An album that is already bought only produces a toast. No request or dialog
                    // is shown.
                    if (getItem(position).isBuy()) {//已购买
                        activity.showShortToast("已购买该专辑");
                    } else {// 专辑类型上报
                        PayPointUtil.getInstance().request(getItem(position).getId(), (byte) 1);
                        new VipDialog(activity, "您还未购买"+"私密专辑"+"\n花点小钱，解锁完整套图吧", "立即购买",
                                YGUtil.isVip() ? (int) (getItem(position).getGold() * 0.8) : getItem(position).getGold(),
                                new VipDialog.OkCallBack() {
                                    // This follows the same pricing rule as the collect path. With
                                    // gold 50 a VIP pays 40.0, so a balance of 39 opens recharge
                                    // and a balance of 40 buys.
                                    @Override
                                    public void ok() {
                                        //超过了余额
                                        if ((YGUtil.isVip() ? getItem(position).getGold() * 0.8 : getItem(position).getGold()) > F.user().getGold()) {
                                            new RechargeDialog(activity)
                                                    .setType(getItem(position).getType())
                                                    .showDialog();
                                        } else {
                                            new ActionBuyTask(activity)
                                                    .setCallBack(new ActionBuyTask.CallBack() {
                                                        @Override
                                                        public void success() {
                                                            getItem(position).setBuy(true);
                                                            notifyItemChanged(position);
                                                        }

                                                        @Override
                                                        public void fail() {

                                                        }
                                                    })
                                                    .request(getItem(position).getId(), F.user().getUserId());
                                        }
                                    }
                                }
                        ).showDialog();
                    }
                } else {
                    new LoginDialog(activity).builder().show();
                }
                break;
            // The download starts only when YGUtil.hasVipAndIsBuy returns true. Its buyBack
            // callback marks the album bought and redraws the row, the same way the buy path does.
            case R.id.ll_download:// 下载大图
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    //判断是否是VIP和购买
                    boolean hasLink = YGUtil.hasVipAndIsBuy(activity, getItem(position).getId(), getItem(position).getGold(), getItem(position).isBuy(), (byte) 1, "您还不是VIP\n不能下载高清大图噢", new YGUtil.ReturnBack() {
                        @Override
                        public void buyBack() {
                            getItem(position).setBuy(true);
                            notifyItemChanged(position);
                        }
                    });
                    if (hasLink) {
                        //下载动画
                        CircleProgressBar circleProgressBar = (CircleProgressBar) itemView.getTag(R.id.image_tag);
                        // The task gets the card's progress views and a model built by
                        // YGUtil.U2AlbumModel from the entry, then requests the download by album
                        // id.
                        TextView tv_progress = (TextView) itemView.getTag(R.id.text_tag);

                        //下载
                        new AlbumDownloadImgTask(activity,circleProgressBar, tv_progress).setId(YGUtil.U2AlbumModel(getItem(position))).request(getItem(position).getId());//下载
                    }
                } else {
                    new LoginDialog(activity).builder().show();
                }
                break;
        }
    }

    /**
     * Builds the view-count label shown on each card.
     */
    private String getLookContent(int browseCount){
        String str;
        // Counts below 10000 are written as the plain number followed by the suffix, so 9999 reads
        // as 9999 followed by the suffix.
        if(browseCount < 10000 ){
            str = browseCount + "人查看";
        }else{
            // Counts from 10000 up are divided by 1000 as a double and formatted to one decimal
            // place. For example, 12345 becomes 12.345, formatted as 12.3. The result then goes
            // through StringUtil.subZeroAndDot before the K suffix is added.
            DecimalFormat df = new DecimalFormat(".0");
            String value = df.format((double)browseCount/1000);
            str = StringUtil.subZeroAndDot(value) + "K人查看";
        }
        return str;
    }
}
