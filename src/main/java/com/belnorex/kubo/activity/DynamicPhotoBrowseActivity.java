/*
 * Shows a post's pictures in a swipeable pager starting at the tapped one, with an "n/total"
 * counter kept in step with the current page; pictures locked behind payment load blurred.
 */
package com.belnorex.kubo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.adapter.ViewPagerAdapter;
import com.belnorex.kubo.model.dynamic.DynamicModel;
import com.belnorex.kubo.model.dynamic.DynamicResources;
import com.belnorex.kubo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片浏览
 */
public class DynamicPhotoBrowseActivity extends BaseActivity {

    private TextView tv_index;
    /**
     * The page total shown after the slash, fixed once the pages are built.
     */
    private int count;

    public static void startActivity(BaseActivity activity, DynamicModel model, int position) {
        activity.startActivity(new Intent(activity, DynamicPhotoBrowseActivity.class).putExtra("dynamic", model).putExtra("position", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_photo_browse);
        tv_index = (TextView) findViewById(R.id.tv_index);
        DynamicModel model = (DynamicModel) getIntent().getSerializableExtra("dynamic");
        List<View> views = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // One ImageView per resource, in the post's order, so the page index equals the resource
        // index.
        for (DynamicResources res : model.getDynamicResources()) {
            ImageView iv = new ImageView(this);
            // 未购买的付费图保持模糊
            if (res.isFuzzy() && !model.isBuy()) {
                GlideImageUtil.setBlurImage(this, null, res.getUrl(), iv, R.drawable.photo_default);
            } else {
                // Bought posts and resources that are not fuzzy take this path.
                GlideImageUtil.setPhotoFast(this, null, res.getUrl(), iv, R.drawable.photo_default);
            }
            views.add(iv);
            // One empty title per page keeps the titles list the same length as the views.
            titles.add("");
        }
        count = views.size();
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photos);
        pager.setAdapter(new ViewPagerAdapter(views, titles));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // ViewPager does not report onPageSelected when the item does not change, as with position
        // 0, so the counter is set directly; position 2 of 5 pictures shows 3/5.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Positions are zero-based, hence the + 1.
        tv_index.setText((position + 1) + "/" + count);
    }
}
