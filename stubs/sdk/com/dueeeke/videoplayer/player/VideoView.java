/*
 * Small replacement of DKVideoPlayer 3.0's VideoView (not served by any registry here), written from the app's calls.
 * It plays its URL on the platform's MediaPlayer into a SurfaceView, with its controller laid over the picture.
 * Full screen lays the picture and the controller over the whole window; onBackPressed leaves full screen first.
 */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

import java.io.IOException;

/**
 * Unlike the library's VideoView, which can take another player engine through a factory, this one
 * always plays on the platform's MediaPlayer.
 */
public class VideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    private final FrameLayout container;
    private final SurfaceView surface;
    private StandardVideoController controller;
    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean fullScreen;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        container.addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoController(StandardVideoController videoController) {
        if (controller != null) {
            container.removeView(controller);
        }
        controller = videoController;
        controller.setVideoView(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Prepares the URL and plays it once prepared; a player already made plays on. An empty URL does nothing. */
    public void start() {
        if (player != null) {
            resume();
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenPrepared) {
                    mp.start();
                    setState(STATE_PLAYING);
                } else {
                    setState(STATE_PAUSED);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                return true;
            }
        });
        playWhenPrepared = true;
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            fail();
            return;
        }
        if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
            player.setDisplay(surface.getHolder());
        }
        player.prepareAsync();
        setState(STATE_PREPARING);
    }

    public void pause() {
        playWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Plays on after pause (or from the start after the end); before preparing ends, plays once prepared. */
    public void resume() {
        if (player == null) {
            return;
        }
        playWhenPrepared = true;
        if (prepared && !player.isPlaying()) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playWhenPrepared = false;
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Lays the picture and controller over the whole window of the activity that holds this view. */
    public void startFullScreen() {
        // The library adds the player to the window's decor view and hides the system bars. This
        // stub adds it to the activity's content view and leaves the system bars as they are.
        ViewGroup content = windowContent();
        if (fullScreen || content == null) {
            return;
        }
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        if (controller != null) {
            controller.setFullScreen(true);
        }
    }

    public void stopFullScreen() {
        if (!fullScreen) {
            return;
        }
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        if (controller != null) {
            controller.setFullScreen(false);
        }
    }

    /** True when back was used to leave full screen. */
    public boolean onBackPressed() {
        if (fullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    private void fail() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        setState(STATE_ERROR);
    }

    private void setState(int state) {
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    private ViewGroup windowContent() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }
}
