/*
 * Asks album/download for an album's image URLs, then saves each image in turn on a background
 * thread into a per-album folder, updating a circular progress bar and a label in the row. setId
 * must be called with the album before the reply arrives, since doSuccess reads its id to name the
 * folder.
 */
package com.belnorex.kubo.task;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.kubo.model.AlbumModel;
import com.belnorex.kubo.widget.CircleProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * 下载专辑图片到 getExternalFilesDir(PICTURES)/album<id>/, showing the progress in the row.
 */
public class AlbumDownloadImgTask extends BaseTask implements BaseTask.TaskListener {

    private CircleProgressBar progressBar;
    private TextView tv_progress;
    private AlbumModel model;

    public AlbumDownloadImgTask(BaseActivity activity, CircleProgressBar progressBar, TextView tv_progress) {
        super(activity);
        this.progressBar = progressBar;
        this.tv_progress = tv_progress;
        setTaskListener(this);
    }

    public AlbumDownloadImgTask setId(AlbumModel model) {
        this.model = model;
        return this;
    }

    public void request(int albumId) {
        post("album/download", "id", albumId, "userId", uid());
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) {
        final List<String> urls = JsonUtil.Json2List(mViewResult.getData().toString(), String.class);
        final File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "album" + model.getId());
        dir.mkdirs();
        // Shows the bar at 0% before any file is fetched; with an empty URL list the loop never
        // runs and the row stays at 0%.
        progress(0);
        new Thread() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < urls.size(); i++) {
                        String url = urls.get(i);
                        // Each file is named after the last path segment of its URL; for example,
                        // .../photos/a12.jpg is saved as a12.jpg.
                        FileOutputStream out = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf('/') + 1)));
                        out.write(read(new URL(url).openStream()));
                        out.close();
                        // Uses integer division: with 3 URLs this reports 33, 66 and then 100,
                        // which hides the bar and shows the done label.
                        progress((i + 1) * 100 / urls.size());
                    }
                } catch (IOException e) {
                    // Any I/O error stops the remaining downloads and marks the row as failed.
                    progress(-1);
                }
            }
        }.start();
    }

    /** 主线程显示进度; -1 = 失败, 100 = 完成 */
    private void progress(final int percent) {
        // Posts to the UI thread, so the worker thread can call this directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(percent >= 0 && percent < 100 ? View.VISIBLE : View.GONE);
                // Clamps -1 to 0, so the bar never receives a negative value.
                progressBar.setProgress(Math.max(percent, 0));
                tv_progress.setText(percent < 0 ? "下载失败" : percent < 100 ? percent + "%" : "已下载");
            }
        });
    }

    /**
     * Does nothing, so a login-required reply shows no prompt from this task.
     */
    @Override
    public void doLogin() {
    }

    @Override
    public void doFial(ViewResult mViewResult, String tips) {
        toast(tips);
    }

    @Override
    public void doAfter() {
    }
}
