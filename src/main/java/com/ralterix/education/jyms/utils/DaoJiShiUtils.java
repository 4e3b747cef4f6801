/*
 * Shows a countdown on a TextView used as a button. While the timer runs, each tick disables
 * clicks, greys the text and shows the seconds left. On finish, the label, theme colour and
 * clickability come back. The inherited start() begins the ticks.
 */
package com.ralterix.education.jyms.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ralterix.education.jyms.JymsApplication;
import com.ralterix.education.jyms.R;

/**
 * 倒计时
 */

public class DaoJiShiUtils extends CountDownTimer {
    public long millisInFuture;
    public long countDownInterval;
    public TextView btn;

    public DaoJiShiUtils(long millisInFuture, long countDownInterval,TextView btn) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.btn = btn;

    }

    @Override
    public void onTick(long l) {
        btn.setClickable(false);
        btn.setTextColor(Color.GRAY);
        // Integer division truncates, so 59,500 ms left shows "59秒".
        btn.setText(l / 1000 + "秒");

    }

    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        btn.setTextColor(ContextCompat.getColor(JymsApplication.getInstance(), R.color.colorTheme));
        btn.setClickable(true);
    }
}
