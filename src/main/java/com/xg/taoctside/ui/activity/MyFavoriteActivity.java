/*
 * Shows favourites as tabs whose set comes from the server. initData starts a progress spinner and
 * requests the favourite navigation list. Each returned entry becomes one FavoriteFragment, built
 * from its status id, plus one title. When the reply arrives, the pager gets all the fragments,
 * and a CommonNavigator built from the titles is bound to the MagicIndicator so that tab taps and
 * the current page stay in step. mFragments and mTitles are filled in the same loop, so they have
 * equal length and matching order, which both the adapter and the navigator depend on.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.NavInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.ui.fragment.FavoriteFragment;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFavoriteActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.pager)
    NoScrollViewPager mPager;
    @BindView(R.id.progress)
    CircleProgressView mProgress;
    /**
     * Parallel lists: the title at index i labels the fragment at index i. They are created in
     * initData and are null before it runs.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("我的收藏");
    }

    @Override
    protected void initData() {
        super.initData();
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        // The spinner is shown before the request, and each callback hides it as its first step.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        loadNavigation();
    }

    public void hideLoading() {
        mProgress.stopProgress();
        mProgress.setVisibility(View.GONE);
    }

    private void loadNavigation() {
        ApiClient.getApi().getFavoriteNav(ApiParams.userTokenCheckParams())
                .enqueue(new Callback<NavInfo>() {
                    @Override
                    public void onResponse(Call<NavInfo> call, Response<NavInfo> response) {
                        // Hiding first means the spinner is gone even when isSuccess rejects the
                        // reply.
                        hideLoading();
                        // On a rejected reply no adapter or navigator is set up, so the pager
                        // stays empty.
                        if (!ApiClient.isSuccess(MyFavoriteActivity.this, response.body()))return;
                        for (NavInfo.ResultEntity navInfo : response.body().getResult()) {
                            // Each entry's status id goes to FavoriteFragment.newInstance, and its
                            // nav text becomes the matching title.
                            mFragments.add(FavoriteFragment.newInstance(navInfo.getStatus_id()));
                            mTitles.add(navInfo.getNav());
                        }
                        // The offscreen limit equals the tab count, so every created fragment
                        // stays within the pager's retained range. With 3 tabs the limit is 3,
                        // which covers the 2 pages on either side of any tab.
                        mPager.setOffscreenPageLimit(mFragments.size());
                        mPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), mFragments, mTitles));
                        mMagicIndicator.setBackgroundColor(Color.WHITE);
                        CommonNavigator commonNavigator = new CommonNavigator(MyFavoriteActivity.this);
                        commonNavigator.setSkimOver(false);
                        commonNavigator.setAdjustMode(true);
                        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                            @Override
                            public int getCount() {
                                // Counting titles keeps the number of tab titles equal to the
                                // number of pages.
                                return mTitles.size();
                            }

                            @Override
                            public IPagerTitleView getTitleView(Context context, final int index) {
                                // index is final, so each listener created here captures and jumps
                                // to its own page.
                                b title = AppUtils.createTabTitle(context, mTitles.get(index));
                                title.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A title tap moves the pager; the ViewPagerHelper.bind
                                        // call below carries page changes back to the indicator.
                                        mPager.setCurrentItem(index);
                                    }
                                });
                                return title;
                            }

                            @Override
                            public IPagerIndicator getIndicator(Context context) {
                                return AppUtils.createTabIndicator(context);
                            }
                        });
                        mMagicIndicator.setNavigator(commonNavigator);
                        // Done last, once the navigator is set on the indicator, so the pager's
                        // page events go to a ready navigator.
                        ViewPagerHelper.bind(mMagicIndicator, mPager);
                    }

                    @Override
                    public void onFailure(Call<NavInfo> call, Throwable t) {
                        // On a network failure the spinner is hidden, no tabs are built, and
                        // nothing retries the request.
                        hideLoading();

                    }
                });
    }

    /**
     * Result 129 (去逛逛) sends the caller to its home tab.
     */
    public void finishWithResult() {
        setResult(129);
        finish();
    }
}
