/*
 * startCountDown must be used instead of start so that the label is disabled before ticks begin;
 * onFinish undoes both the disabling and the text.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the "get code" label: disabled with the seconds left, enabled again at the end.
 */
public class VerifyCountDownTimer extends CountDownTimer {
    private final TextView view;

    public VerifyCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    public void startCountDown() {
        view.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,800 ms left shows as 59s后重新获取.
        view.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        cancel();
        // Within this class, this is the only place where the label is enabled again after
        // startCountDown.
        view.setEnabled(true);
        view.setText("重新获取验证码");
    }
}
