/*
 * Fetches one album from the server by id and stacks one image view per picture URL, titled with a
 * [VR] prefix when isVr is 1; when a caller passed clickPosition, closing returns result code 1
 * with that position.
 */
package com.belnorex.kubo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.util.glide.GlideUtil;

/**
 * 专辑图片浏览; 带clickPosition启动时返回 result 1 + refreshPosition
 */
public class AlbumImageActivity extends BaseActivity {

    /**
     * The album id travels as extra KD and the VR flag as isVr; this method never adds
     * clickPosition.
     */
    public static void startActivity(BaseActivity activity, int albumId, int isVr) {
        activity.startActivity(new Intent(activity, AlbumImageActivity.class).putExtra("KD", albumId).putExtra("isVr", isVr));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_image);
        new BaseTask(this).setTaskListener(new BaseTask.TaskListener() {
            @Override
            public void doSuccess(ViewResult r, String tips) {
                UserAlbumModel album = JsonUtil.Json2T(r.getData().toString(), UserAlbumModel.class);
                ((TextView) findViewById(R.id.tv_title)).setText((getIntent().getIntExtra("isVr", 0) == 1 ? "[VR] " : "") + album.getTitle());
                LinearLayout ll_images = (LinearLayout) findViewById(R.id.ll_images);
                // A null URL list leaves the page with only its title.
                if (album.getUrls() != null) {
                    for (String url : album.getUrls()) {
                        ImageView iv = new ImageView(AlbumImageActivity.this);
                        iv.setAdjustViewBounds(true);
                        // Full width with wrapped height, together with adjustViewBounds, lets
                        // each picture take a height that follows its own aspect ratio.
                        ll_images.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        GlideUtil.getInstance().loadImage(AlbumImageActivity.this, iv, url, true, R.drawable.bg_default);
                    }
                }
            }

            @Override
            public void doLogin() {
            }

            @Override
            public void doFial(ViewResult r, String tips) {
                showShortToast(tips);
            }

            @Override
            public void doAfter() {
            }
        }).post("album/get", "id", getIntent().getIntExtra("KD", 0), "userId", BaseTask.uid());
    }

    @Override
    public void finish() {
        // Only launches that put clickPosition get a result, so plain startActivity calls return
        // none.
        if (getIntent().hasExtra("clickPosition")) {
            setResult(1, new Intent().putExtra("refreshPosition", getIntent().getIntExtra("clickPosition", -1)));
        }
        super.finish();
    }
}
