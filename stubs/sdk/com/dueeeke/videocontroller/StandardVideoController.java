/*
 * Small replacement of DKVideoPlayer 3.0's StandardVideoController (not served by any registry here), written from
 * the app's calls: the controls laid over a VideoView. It shows the player's state (loading, failed, finished), a
 * play/pause button and a full-screen button, and the title while in full screen.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Unlike the library's StandardVideoController, this one has no seek bar, time display or gesture
 * control. It shows only a status text, a play/pause button and a full-screen button.
 */
public class StandardVideoController extends FrameLayout {

    private final TextView title;
    private final TextView status;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private VideoView videoView;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title = text(context, "", padding);
        title.setBackgroundColor(0x80000000);
        title.setVisibility(GONE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        status = text(context, "", padding);
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x80000000);
        playButton = text(context, "播放", padding);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        bar.addView(playButton);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        fullScreenButton = text(context, "全屏", padding);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isFullScreen()) {
                    videoView.stopFullScreen();
                } else {
                    videoView.startFullScreen();
                }
            }
        });
        bar.addView(fullScreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Called by the VideoView this controller is set on. */
    public void setVideoView(VideoView view) {
        videoView = view;
    }

    /** Shows one of VideoView's STATE_ values. */
    public void setPlayState(int state) {
        playButton.setText(state == VideoView.STATE_PLAYING ? "暂停" : "播放");
        switch (state) {
            case VideoView.STATE_PREPARING:
                status.setText("加载中…");
                break;
            case VideoView.STATE_ERROR:
                status.setText("视频加载失败");
                break;
            case VideoView.STATE_COMPLETED:
                status.setText("播放完毕");
                break;
            default:
                status.setText("");
        }
    }

    public void setFullScreen(boolean fullScreen) {
        title.setVisibility(fullScreen ? VISIBLE : GONE);
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
