/*
 * Counts down from a given number of milliseconds in this TextView, rewriting it as
 * minutes:seconds once per second through a CountDownTimer. start replaces any running timer, and
 * stop cancels it and leaves the text as it is.
 */
package com.ralterix.education.jyms.view.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：从给定的毫秒数起每秒刷新，显示“分:秒”，到时停在00:00
 */
public class CountdownView extends TextView {

    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时，之前的倒计时作废
     */
    public void start(long millis) {
        // Cancels the old timer first so its ticks cannot overwrite the new count.
        stop();
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时，停在当前显示
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 00:02 and 0 shows 00:00. Minutes are not
        // capped, so 3700 s shows 61:40.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
