/*
 * Tracks every screen in ActivityStack from onCreate to onDestroy. The ButterKnife binding lives
 * only when a layout is given, and onDestroy releases it only if it exists. setupTopBar turns
 * either kind of top bar's back control into finish(). showProgress and hideProgress pair up to
 * start and stop a CircleProgressView.
 */
package com.xg.taoctside.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.util.ActivityStack;
import com.xg.taoctside.widget.CircleProgressView;

/**
 * Base of the app's screens: shows getLayoutId() (none when it is 0), binds its views, then calls
 * initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set and removed in onDestroy, so each subclass instance
        // is tracked for its whole life.
        ActivityStack.getInstance().add(this);
        // A return of 0 skips both setContentView and binding, which leaves unbinder null;
        // onDestroy checks for that.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        // Both hooks run after binding, initView first, so @BindView fields are ready in each of
        // them when a layout exists.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void setupTopBar(QMUITopBar topBar) {
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setupTopBar(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Made visible before it starts; hideProgress stops it first and then hides it.
     */
    protected void showProgress(CircleProgressView progressView) {
        progressView.setVisibility(View.VISIBLE);
        progressView.startProgress();
    }

    protected void hideProgress(CircleProgressView progressView) {
        progressView.stopProgress();
        progressView.setVisibility(View.GONE);
    }
}
