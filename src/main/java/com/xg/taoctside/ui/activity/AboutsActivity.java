/*
 * Shows the about screen from the layout returned by getLayoutId; initView runs the base setup,
 * then hands the bound top bar to setupTopBar and sets its fixed title.
 */
package com.xg.taoctside.ui.activity;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;

public class AboutsActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("关于我们");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abouts;
    }
}
