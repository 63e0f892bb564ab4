/*
 * Binds comments into rows of a comment list, each with a collapsible two-line body and an expand
 * arrow. A null entry at position 0 becomes an edit row showing the current user's avatar. Other
 * entries show nick, certification badge, avatar and content, and reply comments of type 2 get a
 * linked @nick prefix. After layout, a posted check shows the arrow only when the text runs past
 * maxLine lines. A fresh MyTurnListener on each bind animates the text height and rotates the
 * arrow on every click.
 */
package com.belnorex.kubo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.ContentParse;
import com.belnorex.kubo.F;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.comment.CommentModel;
import com.belnorex.kubo.util.SkipUtil;
import com.belnorex.frame.util.StringUtil;
import com.belnorex.kubo.util.glide.GlideUtil;

/**
 *评论列表Adapter
 */
public class CommentDialogAdapter extends BGARecyclerViewAdapter<CommentModel>{

    private BaseActivity activity;
    /**
     * Collapsed line count; the arrow check and the collapse height in MyTurnListener both use it.
     */
    private int maxLine = 2;
    /**
     * Whether comment rows show the layout_line divider; the edit row hides it either way.
     */
    private boolean showLine = true;

    public CommentDialogAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.adapter_comment_dialog_item);
        this.activity = activity;
    }

    /**
     * Returns this so it can be chained after the constructor, and it takes effect for rows as
     * they are bound.
     */
    public CommentDialogAdapter setShowLine(boolean showLine) {
        this.showLine = showLine;
        return this;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.open);
        helper.setItemChildClickListener(R.id.face);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper bgaViewHolderHelper, int position, final CommentModel model) {
        final TextView tv_content = bgaViewHolderHelper.getTextView(R.id.content);
        bgaViewHolderHelper.getView(R.id.layout_line).setVisibility( showLine ? View.VISIBLE : View.GONE );
        // A null model at any position other than 0 sets nothing beyond the divider.
        if(model == null){
            //编辑框
            if(position == 0){
                bgaViewHolderHelper.getView(R.id.layout_edit).setVisibility(View.VISIBLE);
                bgaViewHolderHelper.getView(R.id.layout_line).setVisibility(View.GONE);
                bgaViewHolderHelper.getView(R.id.layout_main).setVisibility(View.GONE);
                GlideUtil.getInstance().loadCircleImage(activity, bgaViewHolderHelper.getImageView(R.id.face),
                        F.user().getFace());
            }
        }else{
            // A recycled row may have been the edit row, or have held an expanded comment.
            bgaViewHolderHelper.getView(R.id.layout_edit).setVisibility(View.GONE);
            bgaViewHolderHelper.getView(R.id.layout_main).setVisibility(View.VISIBLE);
            tv_content.clearAnimation();
            tv_content.setMinHeight(0);
            tv_content.setMaxLines(maxLine);
            bgaViewHolderHelper.getView(R.id.open).clearAnimation();
            bgaViewHolderHelper.getImageView(R.id.v).setVisibility( model.isHasCertification() ? View.VISIBLE : View.GONE);
            // A blank nick, content or face skips its setter, so that view keeps its current
            // content.
            if(StringUtil.isNotBlank(model.getNick())){
                bgaViewHolderHelper.getTextView(R.id.nick).setText(model.getNick());
            }
            if(StringUtil.isNotBlank(model.getContent())){
                String content = "";
                // Type 2 puts the @nick link from SkipUtil.AtUser before the body, and the whole
                // string then passes through contentFilter and getSimpleText.
                if(model.getType() == 2){
                    content += SkipUtil.AtUser(model.getToUserId(), "@" + model.getToNick() );
                    content += model.getContent();
                }else {
                    content += model.getContent();
                }
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_content.setText(ContentParse.getSimpleText(StringUtil.contentFilter(content)));
            }
            if(StringUtil.isNotBlank(model.getFace())){
                GlideUtil.getInstance().loadCircleImage(activity, bgaViewHolderHelper.getImageView(R.id.face), model.getFace());
            }
            // getLineCount is only meaningful after layout, so the arrow check runs in a posted
            // runnable once the new text is measured.
            tv_content.post(new Runnable() {
                @Override
                public void run() {
                    bgaViewHolderHelper.getView(R.id.open).setVisibility( tv_content.getLineCount() > maxLine ? View.VISIBLE : View.GONE);
                }
            });
            //显示全部
            bgaViewHolderHelper.getView(R.id.open).setTag(tv_content);
            // The text view travels in the tag so the listener can resize it; a new listener per
            // bind starts collapsed, as the text and arrow were reset above.
            bgaViewHolderHelper.getView(R.id.open).setOnClickListener(new MyTurnListener());
        }

    }

    private class MyTurnListener implements View.OnClickListener{
        /**
         * Starts false, so the first click expands, and since the listener is replaced on every
         * bind the state never outlives one binding.
         */
        boolean isExpand;
        @Override
        public void onClick(View v) {
            final TextView mTextView = (TextView) v.getTag();
            isExpand = !isExpand;
            mTextView.clearAnimation();
            final int startHight = mTextView.getHeight();
            final int heightDelta ;
            final int durationMillis = 200;
            RotateAnimation animation;
            if(isExpand){
                // The target height is line height times line count, so 5 lines of 40 px from an
                // 80 px collapsed view give a delta of 120.
                heightDelta = mTextView.getLineHeight() * mTextView.getLineCount() - startHight;
                animation = new RotateAnimation(0, 180,Animation.RELATIVE_TO_SELF ,0.5f, Animation.RELATIVE_TO_SELF ,0.5f);
                animation.setDuration(durationMillis);
                // setFillAfter keeps the arrow at 180 degrees after the rotation ends.
                animation.setFillAfter(true);
                v.startAnimation(animation);
            }else{
                // Collapsing goes back to maxLine lines, so 2 × 40 = 80 px from a 200 px expanded
                // view gives a delta of −120.
                heightDelta = mTextView.getLineHeight() * maxLine - startHight;
                animation = new RotateAnimation(180, 0,Animation.RELATIVE_TO_SELF ,0.5f, Animation.RELATIVE_TO_SELF ,0.5f);
                animation.setDuration(durationMillis);
                animation.setFillAfter(true);
                v.startAnimation(animation);
            }
            // Each frame sets the height to startHight plus the interpolated share of heightDelta,
            // over the same 200 ms as the arrow.
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {
                    mTextView.setHeight((int) (startHight + heightDelta
                            * interpolatedTime));
                }
            };
            a.setDuration(durationMillis);
            mTextView.startAnimation(a);
        }
    }

}
