/*
 * Plays one video full screen, using the URL and title taken from the launching Intent. The
 * player's controls come from a StandardVideoController that shows the same title. Playback
 * follows the activity lifecycle: it starts in onCreate, pauses and resumes with the activity, and
 * the player is released on destroy.
 */
package com.ralterix.education.jyms.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StatusBarUtil;

/**
 * 全屏播放视频页面
 */
public class FullScreenActivity extends AppCompatActivity {
    @BindView(R.id.fullscreen_back)
    ImageView fullscreenBack;
    @BindView(R.id.fullscreen_title)
    TextView fullscreenTitle;
    /**
     * getStringExtra returns null for an absent extra, so these empty defaults may become null in
     * intView.
     */
    private String videoTitle="";
    private String videoUrl="";

    @BindView(R.id.fullscreen_videoplayerview)
    VideoView mVideoView;
    private StandardVideoController mController;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        // Must come after setContentView, because binding looks up views in the inflated layout
        // and throws if they are missing.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorBack));
        intView();
    }

    private void intView() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        videoTitle = intent.getStringExtra("videoTitle");

        fullscreenTitle.setText(videoTitle);
        // The controller is attached before setUrl and start, so the title and controls are in
        // place when playback begins.
        mController = new StandardVideoController(this);
        mController.setTitle(videoTitle);
        mVideoView.setVideoController(mController);
        //设置视频的路径
        mVideoView.setUrl(OkHttpUtil.serverUrl(videoUrl));
        mVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Released only here, so the player stays usable across pause and resume.
            mVideoView.release();
        }
    }


    @OnClick(R.id.fullscreen_back)
    public void onViewClicked() {
        finish();
    }
}
