/*
 * Binds album rows of a gallery list: cover, author avatar with certification mark, an optional
 * view count, the title, and three action buttons whose label, icon and background follow the
 * album's bought, followed and collected flags. Taps on the cover, avatar and the follow, collect,
 * buy and download areas all arrive at the one onItemChildClick handler. Every account or paid
 * action first checks for a logged-in user and otherwise shows the login dialog. Each action runs
 * a task or dialog whose callback writes the new flag into the clicked AlbumModel and calls
 * notifyItemChanged, so fillData redraws the row from the model. Cover and avatar taps open
 * screens through the hosting fragment.
 */
package com.belnorex.kubo.adapter;

import android.content.Intent;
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
import com.belnorex.kubo.fragment.TabMallFragment;
import com.belnorex.kubo.model.AlbumModel;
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
 * 功能: 图廊列表适配器
 */

public class PortraitAdapter extends BGARecyclerViewAdapter<AlbumModel> implements BGAOnItemChildClickListener {

    /**
     * Hosting fragment; screens are started through it, so a result from startActivityForResult is
     * delivered to the fragment.
     */
    TabMallFragment fragment;
    /**
     * When true, fillData shows each album's browse count; it is set through showLookSize.
     */
    private boolean show = false;
    private BaseActivity activity;

    /**
     * Registers the adapter as its own child-click listener, so every id registered in
     * setItemChildListener is routed to onItemChildClick.
     */
    public PortraitAdapter(RecyclerView recyclerView, BaseActivity context, TabMallFragment fragment) {
        super(recyclerView, R.layout.adapter_portrait_newitem);
        this.activity = context;
        this.fragment = fragment;
        setOnItemChildClickListener(this);
    }

    /**
     * Registers the clickable child ids for a holder. It also stores the row's progress bar and
     * progress text as tags on the download area, so the click handler can show progress in that
     * exact row.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.photo);
        helper.setItemChildClickListener(R.id.iv_head);
        helper.setTag(R.id.ll_download, R.id.image_tag, helper.getView(R.id.circleProgressBar));
        helper.setTag(R.id.ll_download, R.id.text_tag, helper.getView(R.id.tv_progress));
        helper.setItemChildClickListener(R.id.ll_attend);
        helper.setItemChildClickListener(R.id.ll_collection);
        helper.setItemChildClickListener(R.id.ll_buy);
        helper.setItemChildClickListener(R.id.ll_download);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public PortraitAdapter showLookSize(boolean show) {
        this.show = show;
        return this;
    }

    /**
     * Draws one row from its model; a null model leaves the recycled views as they were.
     */
    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, final int position, final AlbumModel model) {
        if (model != null) {
            bgaViewHolderHelper.getTextView(R.id.name).setText(model.getNick());
            bgaViewHolderHelper.getImageView(R.id.v).setVisibility(model.isHasCertification() ? View.VISIBLE : View.GONE);
            GlideUtil.getInstance().loadCircleImage(activity, bgaViewHolderHelper.getImageView(R.id.iv_head), model.getFace());
            GlideUtil.getInstance().loadImage(activity, bgaViewHolderHelper.getImageView(R.id.photo), model.getUrl(),
                    false, R.drawable.bg_default);
            // The count text is only made visible here, and getLookContent formats it.
            if (show) {
                TextView tv_look = bgaViewHolderHelper.getTextView(R.id.tv_look);
                tv_look.setText(getLookContent(model.getBrowseCount()));
                tv_look.setVisibility(View.VISIBLE);
            }
            // A null title clears the previous row's text on a recycled view.
            if (model.getTitle() != null) {
                bgaViewHolderHelper.getTextView(R.id.tv_title_album).setText(model.getTitle());
            } else {
                bgaViewHolderHelper.getTextView(R.id.tv_title_album).setText("");
            }
            // The three buttons follow one pattern: in the done state the label is past tense, the
            // icon is hidden and the background is grey; otherwise the label is an invitation, the
            // icon shows and the background has its own color.
            bgaViewHolderHelper.getTextView(R.id.tv_buy).setText(model.isBuy() ? "已购买" : "购买");
            bgaViewHolderHelper.getImageView(R.id.img_buy).setVisibility(model.isBuy() ? View.GONE : View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_buy).setBackgroundResource(
                    model.isBuy() ? R.drawable.bg_coners_gray : R.drawable.bg_coners_yellow);

            bgaViewHolderHelper.getTextView(R.id.tv_attend).setText(model.isFocus() ? "已关注" : "关注");
            bgaViewHolderHelper.getImageView(R.id.img_attend).setVisibility(model.isFocus() ? View.GONE : View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_attend).setBackgroundResource(
                    model.isFocus() ? R.drawable.bg_coners_gray : R.drawable.bg_coners_pink);

            bgaViewHolderHelper.getTextView(R.id.tv_collection).setText(model.isCollect() ? "已收藏" : "收藏");
            bgaViewHolderHelper.getImageView(R.id.img_collection).setVisibility(model.isCollect() ? View.GONE : View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.ll_collection).setBackgroundResource(
                    model.isCollect() ? R.drawable.bg_coners_gray : R.drawable.bg_coners_blue);
        }
    }

    /**
     * Dispatches on the tapped child's id. The item captured at the top is the object that the
     * asynchronous callbacks change before they redraw its position.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, final int position) {
        // The task callbacks below update this item even if the list changed while they ran.
        final AlbumModel item = getItem(position);
        switch (childView.getId()) {
            case R.id.photo:// 查看图片
                // A non-positive album id is rejected with a toast before any screen opens.
                if (getItem(position).getId() <= 0) {
                    activity.showShortToast("专辑ID无效");
                    return;
                }
                Intent intent = new Intent(activity, AlbumImageActivity.class);
                // The album id, VR flag and list position travel as extras, and request code 1
                // marks this result for the fragment.
                intent.putExtra("KD", getItem(position).getId());
                intent.putExtra("isVr", getItem(position).getIsVr());
                intent.putExtra("clickPosition", position);
                fragment.startActivityForResult(intent, 1);
                break;
            case R.id.iv_head:// 跳转到用户主页
                OtherUserInfoActivity.startActivity(activity, fragment, getItem(position).getUserId(), position);
                break;
            case R.id.ll_attend:// 关注
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    // The follow task gets the author id and the current focus flag. Its focus
                    // callback reports the resulting state, which is written back to the row.
                    new ActionFollowTask(activity).setCallBack(new ActionFollowTask.CallBack() {
                        @Override
                        public void result(boolean isOk, String msg) {

                        }

                        @Override
                        public void focus(boolean is) {
                            // The row's flag is updated locally and redrawn.
                            item.setFocus(is);
                            notifyItemChanged(position);
                        }
                    }).request(getItem(position).getUserId(), getItem(position).isFocus());
                } else
                    new LoginDialog(activity).builder().show();
                break;
            // Collect flow: without login the login dialog shows; a logged-in non-VIP gets the
            // collect dialog for the album type; a VIP then splits on whether the album is bought.
            case R.id.ll_collection:// 收藏
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    //判断登录之后是否是vip
                    if (YGUtil.isVip()) {//是vip
                        //判断是否已经购买(收藏之前必须购买)
                        if (!getItem(position).isBuy()) {//未购买
                            // Collecting needs a purchase first, so a VIP tapping an unbought
                            // album gets the same buy dialog as the buy button.
                            PayPointUtil.getInstance().request(getItem(position).getId(), (byte) 1);
                            String typeTitle = "专辑";
                            // VIP users see 80% of the gold price, truncated to an int; a price of
                            // 100 shows as 80.
                            VipDialog vipDialog = new VipDialog(activity, "您还未购买私密" + typeTitle + "\n花点小钱，解锁完整套图吧", "立即购买", YGUtil.isVip() ? (int) (getItem(position).getGold() * 0.8) : getItem(position).getGold(), new VipDialog.OkCallBack() {
                                @Override
                                public void ok() {
                                    // The balance check applies the same discount without
                                    // truncation. If the price exceeds the user's gold, the
                                    // recharge dialog opens for this album type. Otherwise the
                                    // purchase runs, and success marks the row bought.
                                    if ((YGUtil.isVip() ? getItem(position).getGold() * 0.8 : getItem(position).getGold()) > F.user().getGold()) {
                                        new RechargeDialog(activity).setType(getItem(position).getType()).showDialog();
                                    } else {
                                        new ActionBuyTask(activity).setCallBack(new ActionBuyTask.CallBack() {
                                            @Override
                                            public void success() {
                                                item.setBuy(true);
                                                notifyItemChanged(position);
                                            }

                                            @Override
                                            public void fail() {

                                            }
                                        }).request(getItem(position).getId(), F.user().getUserId());
                                    }
                                }
                            });
                            vipDialog.showDialog();
                        } else {//已购买
                            // For a bought album, collecting toggles: the task gets the current
                            // collect flag, and success reports the new flag.
                            new ActionCollectTask(activity).setCallBack(new ActionCollectTask.CallBack() {
                                @Override
                                public void success(boolean iscollect) {
                                    item.setCollect(iscollect);
                                    notifyItemChanged(position);
                                }

                                @Override
                                public void fail() {

                                }
                            }).request(getItem(position).getId(), F.user().getUserId(), getItem(position).isCollect());
                        }
                    } else
                        new CollectDialog(activity).builder(getItem(position).getType()).show();
                } else
                    new LoginDialog(activity).builder().show();
                break;
            // Buy flow: a bought album only gets a toast. Otherwise the same discounted price
            // dialog and balance check run as in the collect branch.
            case R.id.ll_buy:// 购买
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    //判断是否已经购买
                    if (getItem(position).isBuy())
                        activity.showShortToast("已购买该专辑");
                    else {//未购买
                        PayPointUtil.getInstance().request(getItem(position).getId(), (byte) 1);

                        String typeTitle = "私密专辑";
                        VipDialog vipDialog = new VipDialog(activity, "您还未购买" + typeTitle + "\n花点小钱，解锁完整套图吧", "立即购买", YGUtil.isVip() ? (int) (getItem(position).getGold() * 0.8) : getItem(position).getGold(), new VipDialog.OkCallBack() {
                            @Override
                            public void ok() {
                                if ((YGUtil.isVip() ? getItem(position).getGold() * 0.8 : getItem(position).getGold()) > F.user().getGold()) {
                                    new RechargeDialog(activity).setType(getItem(position).getType()).showDialog();
                                } else {
                                    new ActionBuyTask(activity).setCallBack(new ActionBuyTask.CallBack() {
                                        @Override
                                        public void success() {
                                            item.setBuy(true);
                                            notifyItemChanged(position);
                                        }

                                        @Override
                                        public void fail() {

                                        }
                                    }).request(getItem(position).getId(), F.user().getUserId());
                                }
                            }
                        });
                        vipDialog.showDialog();
                    }
                } else
                    new LoginDialog(activity).builder().show();
                break;
            // Download: YGUtil.hasVipAndIsBuy decides whether the download may start now. Its
            // buyBack callback marks the row bought when a purchase happens through it.
            case R.id.ll_download:// 下载
                //判断是否登录
                if (F.user() != null && F.user().isMe()) {
                    //判断是否是vip  是否已购买
                    boolean hasLink = YGUtil.hasVipAndIsBuy(activity, getItem(position).getId(), getItem(position).getGold(), getItem(position).isBuy(), (byte) 1, "您还不是VIP\n不能下载高清大图噢", new YGUtil.ReturnBack() {
                        @Override
                        public void buyBack() {
                            item.setBuy(true);
                            notifyItemChanged(position);
                        }
                    });
                    // The progress bar and text come from the tags that setItemChildListener
                    // stored on this download view, so progress appears in the tapped row.
                    if (hasLink) {
                        AlbumModel model = getItem(position);
                        CircleProgressBar progress = (CircleProgressBar) childView.getTag(R.id.image_tag);
                        TextView tv_progress = (TextView) childView.getTag(R.id.text_tag);
                        new AlbumDownloadImgTask(activity, progress, tv_progress).setId(model).request(getItem(position).getId());
                    }
                } else
                    new LoginDialog(activity).builder().show();
                break;
        }
    }

    /**
     * Below 10000 the count is shown whole, so 9876 gives 9876人查看. From 10000 up it is divided by
     * 1000 and formatted with one decimal, so 25000 gives 25.0, which passes through
     * StringUtil.subZeroAndDot before the K suffix.
     */
    private String getLookContent(int browseCount) {
        String result;
        if (browseCount < 10000) {
            result = browseCount + "人查看";
        } else {
            // The pattern .0 always prints one fraction digit and rounds half-even by default, so
            // 15250 becomes 15.25 and is printed as 15.2.
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            String k = decimalFormat.format((double) browseCount / 1000);//format 返回的是字符串
            result = StringUtil.subZeroAndDot(k) + "K人查看";
        }
        return result;
    }
}
