/*
 * Launch screen: when it is the root of its task it waits 1200 ms on a Timer, then opens
 * MainActivity and finishes; otherwise it finishes at once.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;

import com.xg.taoctside.ui.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：启动页
 */
public class SplashActivity extends BaseActivity {

    private Timer timer;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // Not being the task root means it was started on top of an existing task, so it closes
        // and leaves that task as it was.
        if (!isTaskRoot()) {
            finish();
        } else {
            timer = new Timer();
            // The TimerTask runs on the Timer's own background thread, not the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 1200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending task if the screen is destroyed within the 1200 ms, so
        // MainActivity is not opened afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
