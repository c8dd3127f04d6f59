/*
 * Shows a paged list of goods for one category, taken from the "id" and "title" intent extras.
 * When the adapter asks for more items, onLoadMoreRequested raises currentPage and sets
 * loadingMore before it calls loadData. Any other call to loadData resets to page 1. Each page is
 * fetched on an IO thread and handled on the main thread. Page 1 replaces the adapter data and
 * later pages are appended. The adapter is told whether more pages remain by comparing currentPage
 * with totalPage. On the first load, a circular progress view takes the place of the refresh
 * layout until a response or an error arrives.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.HHAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CategoryListActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.topbar)
  QMUITopBar mTopBar;
  @BindView(R.id.circle_progress)
  CircleProgressView mProgress;
  private String categoryId;

  /**
   * totalPage starts at 1 and only changes when the server reports more than one page.
   */
  private int totalPage = 1;
  private int currentPage = 1;

  /**
   * This is a one-shot flag: onLoadMoreRequested sets it and loadData clears it. Any other path
   * into loadData, such as a refresh, therefore starts over at page 1.
   */
  private boolean loadingMore = false;

  private HHAdapter goodsAdapter;
  
  @Override protected int getLayoutId() {
    return R.layout.activity_follow;
  }

  @Override protected void initView() {
    super.initView();
    setupTopBar(mTopBar);
    
    goodsAdapter = new HHAdapter();
    mRecyclerView.setAdapter(goodsAdapter);
    goodsAdapter.setOnItemClickListener(this);
    goodsAdapter.setOnLoadMoreListener(this, mRecyclerView);
    // Load-more is requested while 4 items are still left before the end of the list.
    goodsAdapter.setPreLoadNumber(4);
    goodsAdapter.disableLoadMoreIfNotFullPage();
  }

  @Override protected void initData() {
    super.initData();
    Intent intent = getIntent();
    categoryId = intent.getStringExtra("id");
    String title = intent.getStringExtra("title");
    mTopBar.setTitle(title);
    mProgress.startProgress();
    // Until the first response or error, the spinner shows and the refresh layout is hidden.
    mProgress.setVisibility(View.VISIBLE);
    mRefreshLayout.setVisibility(View.GONE);
  }

  @Override protected void loadData() {
    // The flag is consumed here, so the next call without onLoadMoreRequested goes back to page 1.
    if (!loadingMore) currentPage = 1;
    loadingMore = false;

    ApiClient.getApi().getCategoryGoods(ApiParams.categoryGoods(categoryId, currentPage))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<HHInfo>() {
          @Override public void accept(HHInfo hhInfo) throws Exception {
            handleResult(hhInfo);
          }

          public void handleResult(HHInfo hhInfo) throws Exception {
            finishRefresh();
            if (mProgress != null) {
              mProgress.setVisibility(View.GONE);
              mProgress.stopProgress();
            }
            mRefreshLayout.setVisibility(View.VISIBLE);
            if (ApiClient.isSuccess(CategoryListActivity.this, hhInfo)) {
              if (hhInfo.getResult() != null && hhInfo.getResult().getGoods_list() != null && hhInfo.getResult()
                  .getGoods_list()
                  .size() < 1) {
              }

              // For example, all_page 3 sets totalPage to 3. An all_page of 0 or 1 leaves the
              // earlier value in place.
              if (hhInfo.getResult().getAll_page() > 1) {
                totalPage = hhInfo.getResult().getAll_page();
              }

              // For example, with currentPage 3 and totalPage 3, loadMoreEnd(true) stops further
              // requests. With currentPage 2, loadMoreComplete lets the next one fire.
              if (currentPage >= totalPage) {
                goodsAdapter.loadMoreEnd(true);
              } else {
                goodsAdapter.loadMoreComplete();
              }

              final List<HHInfo.ResultEntity.GoodsListEntity> goodsList = hhInfo.getResult().getGoods_list();
              // Page 1 replaces whatever the list held, and later pages are appended to it.
              if (currentPage > 1) {
                goodsAdapter.addData(goodsList);
              } else {
                goodsAdapter.setNewData(goodsList);
              }
              goodsAdapter.notifyDataSetChanged();

              LogUtils.debug("goodsList ==" + goodsList.size());
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
          }

          // On error the spinner hides, the list shows again and a failed load-more steps the
          // page number back so it can be retried.
          public void handleError(Throwable throwable) throws Exception {
            LogUtils.debug("accept2");
            finishRefresh();
            if (mProgress != null) {
              mProgress.setVisibility(View.GONE);
              mProgress.stopProgress();
              mRefreshLayout.setVisibility(View.VISIBLE);
            }
            // For example, if loading page 3 fails, currentPage drops back to 2, so the next
            // load-more asks for page 3 again.
            if (currentPage > 1) {
              currentPage--;
              goodsAdapter.loadMoreFail();
            }
          }
        });
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The position indexes the adapter's own data list, whose items are goods entries.
    HHInfo.ResultEntity.GoodsListEntity goods = (HHInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
    Navigator.openDetail(CategoryListActivity.this, goods.getId());
  }

  @Override public void onLoadMoreRequested() {
    // When AppUtils.getNetworkType returns 0, the load-more is marked failed and no request is
    // sent.
    if (AppUtils.getNetworkType(this) == 0) {
      goodsAdapter.loadMoreFail();
      return;
    }
    // Past the last page the adapter is told the list has ended. Otherwise the flag is set so that
    // loadData keeps the raised page number.
    if (currentPage >= totalPage) {
      goodsAdapter.loadMoreEnd();
    } else {
      loadingMore = true;
      currentPage++;
      loadData();
    }
  }
}
