package com.evnevo.edu.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JToastUtils;

import java.io.File;

/**
 * Plays a collected video that was already downloaded. "url" is the video's address, or the name
 * of its file in the download folder (JConstants.FILE_DOWNLOAD), where the favourites list saves
 * downloads.
 */
public class VideoViewActivity extends JBaseHeaderActivity {

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @Override
    protected int requestLayout() {
        return R.layout.activity_video_view;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        setTitle(url == null ? "" : new File(url).getName());

        Uri uri = getVideoUri(url);
        if (uri == null) {
            JToastUtils.show("视频文件不存在");
            finish();
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                JToastUtils.show("视频播放失败");
                return true;
            }
        });
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    /**
     * An address with a scheme or an absolute path is used as it is; a bare name is looked up in
     * the download folder. Null when there is nothing to play.
     */
    private Uri getVideoUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("://")) {
            return Uri.parse(url);
        }
        File file = url.startsWith("/") ? new File(url) : new File(JConstants.FILE_DOWNLOAD, url);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
