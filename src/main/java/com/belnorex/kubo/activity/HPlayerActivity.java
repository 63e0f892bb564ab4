/*
 * Plays one album's video from its URL with standard on-screen controls, shows the album title,
 * and stops playback when the activity is destroyed.
 */
package com.belnorex.kubo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.belnorex.frame.base.BaseActivity;
import com.belnorex.kubo.R;
import com.belnorex.kubo.model.AlbumModel;

/**
 * 视频播放
 */
public class HPlayerActivity extends BaseActivity {

    private VideoView videoView;

    public static void startActivity(BaseActivity activity, AlbumModel albumModel) {
        activity.startActivity(new Intent(activity, HPlayerActivity.class).putExtra("album", albumModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hplayer);
        AlbumModel albumModel = (AlbumModel) getIntent().getSerializableExtra("album");
        ((TextView) findViewById(R.id.tv_title)).setText(albumModel.getTitle());
        videoView = (VideoView) findViewById(R.id.video_view);
        // The MediaController adds play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(albumModel.getUrl()));
        // Playback begins once the stream is prepared.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping here releases the player before the activity goes away.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
