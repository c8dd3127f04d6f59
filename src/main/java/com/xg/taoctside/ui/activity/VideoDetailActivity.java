/*
 * Shows a video article in detail. The video plays in a collapsing app-bar header, and a header
 * above the comment list shows the article, its seller and its first linked goods. Comments and
 * replies are loaded page by page. initView builds the comment list and attaches the header from
 * initHeader. initData then reads the article id from the Intent and calls loadArticleDetail,
 * which fetches the detail and also fires loadComments; both callbacks write into the header
 * views, so the header must exist before any request runs. Favorite, praise and follow requests
 * change flags on the cached article and seller only after the server reports success, then redraw
 * the matching icons. The comment and reply dialogs post through sendComment and sendReply, which
 * can reload the whole page.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.f.m;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ArticleDetailInfo;
import com.xg.taoctside.bean.CommentInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.PictureSize;
import com.xg.taoctside.social.ShareHelper;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.util.ActivityStack;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.ui.BaseShareActivity;
import com.xg.taoctside.ui.adapter.CommentAdapter;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:文章视频详情页面
 */
public class VideoDetailActivity extends BaseShareActivity implements AppBarLayout.OnOffsetChangedListener,
    ViewPager.OnPageChangeListener, ViewPager.PageTransformer, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

  /**
   * Top bar shown while loading; both detail callbacks hide it, whether the request succeeded or
   * failed.
   */
  @BindView(R.id.mTopBar)
  QMUITopBar mTopBar;
  /**
   * Toolbar inside the collapsing app bar; it gets the same setupTopBar treatment as mTopBar.
   */
  @BindView(R.id.mToolbar)
  Toolbar mToolbar;
  /**
   * App bar whose scroll offset drives headerState and video pause/resume in onOffsetChanged.
   */
  @BindView(R.id.mAppbarLayout)
  AppBarLayout mAppbarLayout;
  @BindView(R.id.collapsingToolbarLayout)
  CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.mRecyclerView)
  protected RecyclerView mRecyclerView;
  /**
   * Bottom action button. When the article has goods it opens the first goods item; otherwise it
   * is relabelled "分享" and shares the article.
   */
  @BindView(R.id.btn_payment)
  TextView btnPayment;
  /**
   * Hidden in initView and made visible only by a detail response, so a failed load never reveals
   * the content area.
   */
  @BindView(R.id.mCoorLayout)
  CoordinatorLayout mCoorLayout;
  /**
   * Bottom action bar, made visible once the detail request finishes, on success or failure.
   */
  @BindView(R.id.mButtonLayout)
  LinearLayout mButtonLayout;
  /**
   * Seller name and avatar for the collapsed toolbar; only visible while the app bar is fully
   * collapsed.
   */
  @BindView(R.id.tv_top_title)
  TextView tvTopTitle;
  @BindView(R.id.iv_top_header_ico)
  ImageView ivTopHeaderIco;
  @BindView(R.id.iv_praise)
  ImageView ivPraise;
  @BindView(R.id.iv_fav)
  ImageView ivFav;
  /**
   * Video player in the app bar; its source, size and thumbnail are set from the article in
   * loadArticleDetail.
   */
  @BindView(R.id.jz_play)
  JZVideoPlayerStandard jzPlay;
  /**
   * Loading spinner started in initData and stopped by hideProgress.
   */
  @BindView(R.id.mprogress)
  CircleProgressView mProgress;

  /**
   * Header of the comment list, inflated once by initHeader; the view fields below all point into
   * it.
   */
  private View headerView;
  /**
   * Goods card in the header, visible only when the article's goods list has at least one entry.
   */
  private View goodsLayout;
  private TextView tvGoodsTitle;
  private TextView tvGoodsPrice;
  private ImageView ivGoodsImage;
  private TextView tvTitle;
  private TextView tvPrice;              //文章价格
  private TextView tvLocation;
  private ImageView ivAvatar;
  private TextView tvUserName;
  private TextView tvAuthStatus;        //实名认证状态
  private TextView tvZmxyStatus;        //芝麻信用状态
  private TextView btnFollow;
  private TextView tvExpressFee;
  private TextView tvContent;
  private TextView tvPayTime;
  private TextView tvFavCount;
  private TextView tvFollowCount;
  private TextView tvCommentCount;
  /**
   * Adapter for the main comment list; it carries headerView as its header and uses this activity
   * as its click listener.
   */
  private CommentAdapter commentAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_video;
  }

  /**
   * Last known app bar state. It is null until the first offset callback, so that first callback
   * always counts as a state change and sets the title visibility.
   */
  private PersonalHomePageActivity.CollapsingToolbarLayoutState headerState;
  /**
   * transformPage looks up entries here by page index written as a string.
   */
  private m<String, PictureSize> pictureSizeCache = new m<>();
  private RelativeLayout.LayoutParams pageLayoutParams;
  /**
   * Value of the Intent's "id" extra; every detail, comment, favorite and praise request sends it.
   */
  private String articleId;
  private String sourceUrl;
  /**
   * Replaced by each successful detail response and null until then, which is why the click
   * handlers check it before use.
   */
  private ArticleDetailInfo.ResultEntity.ArticleEntity article;
  private ArticleDetailInfo.ResultEntity.SellerEntity seller;
  /**
   * First entry of the article's goods list. When it is non-null, btn_payment and the goods card
   * open its detail page instead of sharing.
   */
  private ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity goods;
  /**
   * Comment page sent by loadComments. Page 1 replaces the list's data; higher pages append to it.
   */
  private int commentPage = 1;
  private int totalComments = 0;
  private boolean loadingMore;
  /**
   * Server's comment page count. It is only overwritten when the server reports more than one
   * page, so a reply of 0 or 1 keeps the previous value.
   */
  private int totalCommentPages = 1;
  private int commentOffset = 0;
  /**
   * Reply paging state for the reply dialog; onItemChildClick resets it to 1, with a new
   * replyAdapter, each time a reply list is opened.
   */
  private int replyPage = 1;
  private CommentAdapter replyAdapter;
  private int replyTotalPages = 1;
  /**
   * Dialog and input for writing a comment or reply; showCommentDialog rebuilds both on every
   * call.
   */
  private DialogPlus commentDialog;
  private EditText commentInput;
  /**
   * Id of the comment whose replies are open. The reply dialog posts to this id when its input
   * carries no tag.
   */
  private String parentCommentId;
  /**
   * Bottom sheet listing replies, with its own input; showReplyDialog rebuilds it each time.
   */
  private DialogPlus replyDialog;
  private EditText replyInput;

  @Override
  protected void initView() {
    // Base setup runs first; after it, the bars are configured and the comment list is built.
    super.initView();
    mTopBar.setTitle("好货详情");
    setupTopBar(mTopBar);
    setupTopBar(mToolbar);
    mAppbarLayout.addOnOffsetChangedListener(this);
    collapsingToolbarLayout.setTitle("");
    // Content stays hidden until the detail request returns, so the spinner and top bar are all
    // the user sees.
    mCoorLayout.setVisibility(View.GONE);
    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
    linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    // The adapter must exist before initHeader, because initHeader attaches the header view to it.
    commentAdapter = new CommentAdapter();
    initHeader();
    mRecyclerView.setAdapter(commentAdapter);
    commentAdapter.setOnItemClickListener(this);
    commentAdapter.setOnItemChildClickListener(this);
    i.a(this, ContextCompat.getColor(this, R.color.black_trans40));
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    // When JZVideoPlayer.backPress returns true the player has used the press, so the activity is
    // not closed.
    if (JZVideoPlayer.backPress()) {
      return;
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    JZVideoPlayer.a();
  }

  /**
   * 初始化详情头部
   */
  private void initHeader() {
    // Guard so the header is inflated and attached only once, even if initHeader is called again.
    if (headerView == null) {
      headerView = View.inflate(this, R.layout.header_article_detail, null);
      commentAdapter.setHeaderView(headerView);
      tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
      tvExpressFee = (TextView) headerView.findViewById(R.id.tv_express_fee);
      tvLocation = (TextView) headerView.findViewById(R.id.tv_location);
      ivAvatar = (ImageView) headerView.findViewById(R.id.iv_ava);
      tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
      btnFollow = (TextView) headerView.findViewById(R.id.btn_follow);
      // Header buttons are wired to this activity's onClick, the same handler the @OnClick ids
      // use.
      btnFollow.setOnClickListener(this);
      tvAuthStatus = (TextView) headerView.findViewById(R.id.tv_smrz);
      tvZmxyStatus = (TextView) headerView.findViewById(R.id.tv_zmxy);
      tvPrice = (TextView) headerView.findViewById(R.id.tv_price);
      // dividerView is assigned here; loadArticleDetail shows it together with the goods card and
      // hides it without.
      dividerView = headerView.findViewById(R.id.line3);
      headerView.findViewById(R.id.btn_user_rootv).setOnClickListener(this);
      tvContent = (TextView) headerView.findViewById(R.id.tv_content);
      tvPayTime = (TextView) headerView.findViewById(R.id.tv_pay_time);
      tvFavCount = (TextView) headerView.findViewById(R.id.tv_fav);
      tvFollowCount = (TextView) headerView.findViewById(R.id.tv_follow);
      ivGoodsImage = (ImageView) headerView.findViewById(R.id.iv_img);
      tvGoodsTitle = (TextView) headerView.findViewById(R.id.tv_titlev2);
      tvGoodsPrice = (TextView) headerView.findViewById(R.id.tv_pricev2);
      goodsLayout = headerView.findViewById(R.id.goods_rv);
      goodsLayout.setOnClickListener(this);
      tvCommentCount = (TextView) headerView.findViewById(R.id.tv_comment);
      ImageView ivMineHeader = (ImageView) headerView.findViewById(R.id.iv_hh_ava);
      // Shows the signed-in user's avatar next to the comment entry; ico_no_login is used as both
      // the placeholder and the error image.
      ImageLoader.displayRounded(this, UserSession.getHeadPortrait(), R.mipmap.ico_no_login,
          R.mipmap.ico_no_login, ivMineHeader);
      headerView.findViewById(R.id.btn_comment).setOnClickListener(this);
      // Keeps the header and footer visible when the adapter shows its empty view, so the article
      // header stays on screen with no comments.
      commentAdapter.setHeaderFooterEmpty(true, true);
    }
  }

  @Override
  protected void initData() {
    super.initData();
    Intent intent = getIntent();
    // If there is no Intent, articleId and sourceUrl stay null and the requests are sent with a
    // null id.
    if (intent != null) {
      articleId = intent.getStringExtra("id");
      sourceUrl = intent.getStringExtra("url");
    }
    // The spinner runs until either detail callback calls hideProgress.
    mProgress.setVisibility(View.VISIBLE);
    mProgress.startProgress();
    loadArticleDetail();
  }

  /**
   * 后退按钮
   */
  public void backPress(View view) {
    onBackPressed();
  }

  private void loadArticleDetail() {
    // Requests the detail asynchronously; Retrofit delivers the callbacks on the main thread, so
    // they can touch views directly.
    ApiClient.getApi().getArticleDetail(ApiParams.articleUserParams(articleId))
        .enqueue(new Callback<ArticleDetailInfo>() {
          @Override
          public void onResponse(Call<ArticleDetailInfo> call, Response<ArticleDetailInfo> response) {
            // The loading bar is hidden before the body is checked, so an empty body still leaves
            // the layout shown but unfilled.
            if (mTopBar != null) {
              mTopBar.setVisibility(View.GONE);
            }
            mCoorLayout.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.VISIBLE);
            hideProgress();
            ArticleDetailInfo articleDetailInfo = response.body();
            // A null body or a missing result skips all filling; the views keep whatever they
            // showed before.
            if (articleDetailInfo != null && articleDetailInfo.getResult() != null) {
              ArticleDetailInfo.ResultEntity result = articleDetailInfo.getResult();

              article = result.getArticle();
              seller = result.getSeller();
              tvTitle.setText(article.getTitle());
              // The view count goes into tvContent with the suffix "浏览" only when the server sends
              // a non-empty value.
              if (!TextUtils.isEmpty(article.getVisit())) {
                tvContent.setText(article.getVisit() + "浏览");
              }
              tvPayTime.setText(article.getCreate_time());
              tvFavCount.setText(String.format(getString(R.string.fav_num), String.valueOf(article.getFavorite())));
              tvFollowCount.setText(String.format(getString(R.string.follow_num), String.valueOf(article.getPraise())));
              List<ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity> goodsList = article.getGoods_list();
              // Only the first goods item is used; a list of three items still shows just the
              // first one.
              if (goodsList != null && goodsList.size() > 0) {
                goods = goodsList.get(0);
                goodsLayout.setVisibility(View.VISIBLE);
                btnPayment.setVisibility(View.VISIBLE);
                btnPayment.setText("前去购买");
                tvGoodsTitle.setText(goods.getName());
                tvGoodsPrice.setText("\u00a5" + goods.getSell_price());
                // Skips the image load when the activity is already finishing, since the callback
                // can arrive after the user has left.
                if (!isFinishing()) {
                  ImageLoader.display(VideoDetailActivity
                      .this, goods.getImg(), ivGoodsImage);
                }
                dividerView.setVisibility(View.VISIBLE);
              } else {
                btnPayment.setText("分享");
                dividerView.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.GONE);
                btnPayment.setVisibility(View.VISIBLE);
              }
              // INVISIBLE rather than GONE, so the location row keeps its space in the layout when
              // there is no area value.
              if (TextUtils.isEmpty(article.getArea_val())) {
                tvLocation.setVisibility(View.INVISIBLE);
              } else {
                tvLocation.setText("来自" + article.getArea_val());
                tvLocation.setVisibility(View.VISIBLE);
              }

              if (seller != null) {
                String userId = UserSession.getUserId();
                // The follow button is hidden when the seller has no id or is the signed-in user,
                // so nobody can follow themselves.
                if (!TextUtils.isEmpty(seller.getId()) && !seller.getId().equals(userId)) {
                  btnFollow.setVisibility(View.VISIBLE);
                  updateFollowButton(seller.getIs_follow());
                } else {
                  btnFollow.setVisibility(View.GONE);
                }
                ImageLoader.displayRounded(VideoDetailActivity
                    .this, seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivAvatar);
                ImageLoader.displayRounded(VideoDetailActivity
                    .this, seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivTopHeaderIco);
                tvUserName.setText(seller.getSeller_name());
                tvTopTitle.setText(seller.getSeller_name());
                UserSession.showAuthStatusIcon(seller.getOpen_status(), tvAuthStatus, VideoDetailActivity
                    .this);
                // The credit status line always gets the tip_smrz_error string, whatever the
                // seller data says.
                tvZmxyStatus.setText(getString(R.string.tip_smrz_error));
              }

              // The server flags use 1 for "on"; any other value shows the off icon.
              ivFav.setImageResource(article.getIs_favorite() == 1 ? R.mipmap.ico_faved : R.mipmap.ico_fav);
              ivPraise.setImageResource(article.getIs_praise() == 1 ? R.mipmap.ico_detail_zaned : R.mipmap.ico_detail_zan);
              LinkedHashMap<String, String> map = new LinkedHashMap<>();
              String imageurl = article.getImg();
              // The single "高清" entry uses the proxy URL from AppApplication.getProxy when the
              // article has an image path; when the path is empty, the raw value is stored as is.
              map.put("高清", TextUtils.isEmpty(article.getImg()) ? imageurl : AppApplication.getProxy(VideoDetailActivity.this)
                  .getProxyUrl(article
                      .getImg()));
              final Object[] objects = new Object[3];
              objects[0] = map;
              objects[1] = true;
              objects[2] = new HashMap<String, String>();
              jzPlay.setUp(objects, 0, 0, "");
              FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) jzPlay.getLayoutParams();
              // Height is recalculated only when both dimensions are positive; otherwise it keeps
              // its layout value. Width is always the screen width.
              if (article.getWidth() > 0 && article.getHeight() > 0) {
                layoutParams.height = PictureSize.caculatePictureSize(article.getHeight(), article.getWidth
                    (), AppUtils.screenWidth).getScaleHeight();
              }
              layoutParams.width = AppUtils.screenWidth;
              ImageLoader.display(VideoDetailActivity.this, article.getVideo_img(), jzPlay
                  .thumbImageView);
              jzPlay.c();
            }
          }

          @Override
          public void onFailure(Call<ArticleDetailInfo> call, Throwable
              t) {
            // Failure path: the content area stays hidden, the bottom bar is shown, and the
            // comment list gets its empty view.
            if (mTopBar != null) {
              mTopBar.setVisibility(View.GONE);
            }
            mButtonLayout.setVisibility(View.VISIBLE);
            hideProgress();
            showEmptyComments();
          }
        });
    // Comments are requested on every detail load, so a refresh after posting a comment also
    // reloads the comment list.
    loadComments();
  }

  private void updateFollowButton(int isAttention) {
    // 1 means the user already follows the seller, shown as a gray outlined button; any other
    // value shows the red follow prompt.
    if (isAttention == 1) {
      btnFollow.setText(getString(R.string.follow_suc));
      btnFollow.setBackgroundResource(R.drawable.shape_stroke_gray);
      btnFollow.setTextColor(ContextCompat.getColor(this, R.color.gray_808080));
    } else {
      btnFollow.setText(getString(R.string.follow_ing));
      btnFollow.setBackgroundResource(R.drawable.shape_main_red_stroke);
      btnFollow.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
    }
  }

  private void showEmptyComments() {
    // A fresh empty view is inflated on each call and replaces whatever empty view the adapter
    // had.
    View emptyView = View.inflate(this, R.layout.empty_comment_list, null);
    commentAdapter.setEmptyView(emptyView);
  }

  private void loadComments() {
    ApiClient.getApi().getArticleComments(ApiParams.articleCommentsParams(articleId, commentPage))
        .enqueue(new Callback<CommentInfo>() {
          @Override
          public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
            // A null body, for example from a non-2xx response, only clears loadingMore and leaves
            // the list as it was.
            CommentInfo commentInfo = response.body();
            loadingMore = false;
            if (commentInfo != null) {
              CommentInfo.ResultEntity result = commentInfo.getResult();
              if (result == null) {
                showEmptyComments();
              } else {
                // Empty data sets the empty view but does not stop here, so the total, the footer
                // and the list data are still updated below.
                if (result.getData() == null || result.getData().size() < 1) {
                  showEmptyComments();
                }
                totalComments = result.getAll_total();
                if (result.getAll_page() > 1) {
                  totalCommentPages = result.getAll_page();
                }
                // On the last page load-more is ended and the detail_footer view is attached. With
                // one page of comments, page 1 already ends it.
                if (commentPage >= totalCommentPages) {
                  commentAdapter.loadMoreEnd(true);
                  View mFooterView = View.inflate(VideoDetailActivity
                      .this, R.layout.detail_footer, null);
                  commentAdapter.setFooterView(mFooterView);

                } else {
                  commentAdapter.loadMoreComplete();
                }
                // Header label shows "评论" followed by the total in brackets, for example "评论(12)",
                // built with SpanBuilder in gray_808080.
                SpanBuilder.create("评论").append("(" + totalComments + ")").setForegroundColor(ContextCompat
                    .getColor(VideoDetailActivity.this, R.color
                        .gray_808080)).into(tvCommentCount);
                // Page 1 uses setNewData, so reloading after a new comment replaces the rows
                // instead of duplicating them.
                if (commentPage > 1) {
                  commentAdapter.addData(result.getData());
                } else {
                  commentAdapter.setNewData(result.getData());
                }
              }
            }

          }

          @Override
          public void onFailure(Call<CommentInfo> call, Throwable t) {
            // A failed request also clears loadingMore and shows the empty view, even if rows were
            // already listed.
            loadingMore = false;
            showEmptyComments();
            LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
          }
        });
  }

  private void hideProgress() {
    // Null check so the method can run whether or not the spinner view is bound; calling it again
    // just repeats the stop and hide.
    if (mProgress != null) {
      mProgress.stopProgress();
      mProgress.setVisibility(View.GONE);
    }
  }

  private View dividerView;

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // Offset 0 means fully expanded, an offset whose magnitude reaches getTotalScrollRange means
    // fully collapsed, and anything between is intermediate. Each branch acts only when the state
    // changes, so repeated callbacks during one scroll do the work once.
    if (verticalOffset == 0) {
      if (headerState != PersonalHomePageActivity.CollapsingToolbarLayoutState.EXPANDED) {
        tvTopTitle.setVisibility(View.INVISIBLE);
        ivTopHeaderIco.setVisibility(View.INVISIBLE);
        headerState = PersonalHomePageActivity.CollapsingToolbarLayoutState.EXPANDED;
        LogUtils.debug("EXPANDED");
      }
    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
      if (headerState != PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
        // Once the header image has scrolled away, the seller name and avatar appear in the
        // toolbar instead.
        tvTopTitle.setVisibility(View.VISIBLE);
        ivTopHeaderIco.setVisibility(View.VISIBLE);
        headerState = PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED;
        LogUtils.debug("COLLAPSED");
        // 折叠时暂停正在播放的视频
        if (jzPlay.m == 3) {
          cn.jzvd.b.e();
          jzPlay.a(3);
          jzPlay.i();
        }
      }
    } else {
      if (headerState != PersonalHomePageActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
        // The video is resumed and the toolbar title hidden only when leaving COLLAPSED; moving
        // from EXPANDED into the middle changes nothing on screen.
        if (headerState == PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
          // 从折叠状态展开时恢复暂停的视频
          if (jzPlay.m == 5) {
            cn.jzvd.b.f();
            jzPlay.a(4);
            jzPlay.h();
          }
          LogUtils.debug("INTERNEDIATE");
          tvTopTitle.setVisibility(View.INVISIBLE);
          ivTopHeaderIco.setVisibility(View.INVISIBLE);
        }
      }
      // Set on every intermediate offset, unlike the other branches, which assign the state only
      // when it changes.
      headerState = PersonalHomePageActivity.CollapsingToolbarLayoutState.INTERNEDIATE;
    }
  }

  @OnClick({R.id.btn_follow, R.id.btn_fav_rv, R.id.zan_rv, R.id
      .btn_top_share, R.id.btn_comment,
      R.id.btn_jump_cart, R.id.btn_payment, R.id.btn_user_rootv, R.id
      .goods_rv, R.id.rv_chat})
  @Override
  public void onClick(View view) {
    // One handler for both the @OnClick ids and the header buttons wired in initHeader; it
    // switches on the clicked view's id.
    switch (view.getId()) {
      case R.id.btn_payment:
        // Goods take precedence: with goods the button opens the goods detail, and only without
        // goods does it share the loaded article.
        if (goods != null) //跳转详情
        {
          Navigator.openDetail(this, goods.getId());
        } else if (article != null) {
          share(view, true);
        }
        break;
      //底部聊天
      case R.id.rv_chat:
        if (UserSession.isLogin()) {
          // Chat needs a signed-in user, a RongIM instance and a loaded seller; if either of the
          // last two is missing the tap does nothing.
          if (RongIM.getInstance() != null && seller != null) {
            RongIM.getInstance().startPrivateChat(this, seller.getId(), seller.getSeller_name());
          }
        } else {
          Navigator.requireLogin(this);
        }
        break;
      case R.id.goods_rv:
        //商品Item点击
        if (goods != null) {
          Navigator.openDetail(this, goods.getId());
        }
        break;
      case R.id.btn_jump_cart: //退出到首页
        // Pops the activity stack back to MainActivity, leaving this screen.
        ActivityStack.getInstance().popToActivity(MainActivity.class, this);
        break;
      case R.id.btn_user_rootv:
        if (seller != null && seller.getId() != null) {
          // The flag is true when the seller is someone other than the signed-in user.
          Navigator.openPersonalHomePage(this, seller.getId().equals(UserSession.getUserId()) ? false : true, seller);
        }
        break;
      case R.id.top_back:
        onBackPressed();
        break;
      case R.id.btn_comment:
        // A null name and id mean a new top-level comment; true makes a successful post reload the
        // detail and comments.
        showCommentDialog(null, null, true);
        break;
      case R.id.btn_fav_rv:
        toggleFavorite();
        break;
      case R.id.zan_rv:
        togglePraise();
        break;
      case R.id.btn_top_share:
        if (article != null) {
          share(view, true);
        }
        break;
      case R.id.btn_follow:
        if (UserSession.isLogin()) {
          // If the user does not follow the seller, type "0" follows at once. If they already
          // follow, or the seller is not loaded, a confirm dialog comes first and then type "1" is
          // sent; sendFollow returns without a request while the seller is null.
          if (seller != null && seller.getIs_follow() != 1) {
            sendFollow("0");
          } else {
            DialogUtils.showConfirmDialog(this, "确定不再关注Ta了吗?", null, new QMUIDialogAction.ActionListener()
                {
                  @Override
                  public void onClick(QMUIDialog dialog, int index) {
                    sendFollow("1");
                    dialog.dismiss();
                  }
                }
            );
          }
        } else {
          Navigator.requireLogin(this);
        }
        break;
      default:
        break;
    }
  }

  private void togglePraise() {
    if (UserSession.isLogin()) {
      // Type "1" cancels an existing praise and "0" adds one; with no article loaded, "1" is
      // chosen.
      if (article == null || article.getIs_praise() == 1) {
        sendPraise("1");
      } else {
        sendPraise("0");
      }
    } else {
      Navigator.requireLogin(this);
    }
  }

  private void sendPraise(String type) {
    // The channel is null until the article loads; the request is still sent with articleId.
    String channel = article == null ? null : article.getChannel();
    ApiClient.getApi().praise(ApiParams.channelRidCancelParams(channel, articleId, type))
        .enqueue(new Callback<MsgInfo>() {
          @Override
          public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
            if (ApiClient.isSuccess(VideoDetailActivity.this, response.body())) {
              if (!ApiClient.isSuccess(VideoDetailActivity.this, response.body())) {
                return;
              }
              // The praise flag and icon change only after the server reports success, and they
              // follow the type that was sent.
              if ("0".equals(type)) {
                if (article != null) {
                  article.setIs_praise(1);
                }
                ivPraise.setImageResource(R.mipmap.ico_detail_zaned);
              } else {
                if (article != null) {
                  article.setIs_praise(0);
                }
                ivPraise.setImageResource(R.mipmap.ico_detail_zan);
              }
            }
          }

          @Override
          public void onFailure(Call<MsgInfo> call, Throwable t) {
            // A failed request leaves the icon and flag unchanged and shows a network toast.
            AppUtils.showToast(VideoDetailActivity.this, "网络连接断开，请检查网络设置");
          }
        });
  }

  private void toggleFavorite() {
    if (UserSession.isLogin()) {
      // Unlike praise, a favorite needs the article loaded, because sendFavorite reads its channel
      // and count.
      if (article == null) {
        return;
      } else if (article.getIs_favorite() == 1) {
        sendFavorite("1");
      } else {
        sendFavorite("0");
      }
    } else {
      Navigator.requireLogin(this);
    }
  }

  private void sendFavorite(String type) {
    // Called only from toggleFavorite, after it has checked that the article is non-null.
    ApiClient.getApi().favoriteArticle(ApiParams.channelRidParams(article.getChannel(), articleId, type))
        .enqueue(new Callback<MsgInfo>() {
          @Override
          public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
            if (ApiClient.isSuccess(VideoDetailActivity.this, response.body())) {
              // The new count comes from the cached article: with 5 favorites, type "0" shows 6
              // and type "1" shows 4. The value is written back, so repeated toggles stay in step.
              int favCount = article.getFavorite();
              if ("0".equals(type)) {
                favCount++;
                tvFavCount.setText(String.format(getString(R.string.fav_num), String.valueOf(favCount)));
                if (article != null) {
                  article.setIs_favorite(1);
                  article.setFavorite(favCount);
                  ivFav.setImageResource(R.mipmap.ico_faved);
                }
              } else {
                favCount--;
                tvFavCount.setText(String.format(getString(R.string.fav_num), String.valueOf(favCount)));
                if (article != null) {
                  article.setFavorite(favCount);
                  article.setIs_favorite(0);
                  ivFav.setImageResource(R.mipmap.ico_fav);
                }
              }
              // After the local update, the server's own message is shown as a toast.
              AppUtils.showToast(VideoDetailActivity.this, response.body().getResult().getMsg());
            }
          }

          @Override
          public void onFailure(Call<MsgInfo> call, Throwable t) {
            AppUtils.showToast(VideoDetailActivity.this, "网络连接断开，请检查网络设置");
          }
        });
  }

  /**
   * Type "0" follows and "1" unfollows, the same encoding onClick uses.
   */
  private void sendFollow(String type) {
    if (seller == null) {
      return;
    }
    ApiClient.getApi().followUser(ApiParams.followParams(seller.getId(), type))
        .enqueue(new Callback<MsgInfo>() {
          @Override
          public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
            if (!ApiClient.isSuccess(VideoDetailActivity.this, response.body())) {
              return;
            }
            // The seller's flag is changed locally to match the type sent, so the next tap picks
            // the opposite action.
            if ("0".equals(type)) {
              if (seller != null) {
                seller.setIs_follow(1);
              }
            } else {
              if (seller != null) {
                seller.setIs_follow(0);
              }
            }

            // The button is redrawn from the stored flag rather than from the type sent, so button
            // and data cannot disagree.
            if (seller != null) {
              updateFollowButton(seller.getIs_follow());
            }
            AppUtils.showToast(VideoDetailActivity.this, response.body().getResult().getMsg());
          }

          @Override
          public void onFailure(Call<MsgInfo> call, Throwable t) {
            AppUtils.showToast(VideoDetailActivity.this, "网络连接断开，请检查网络设置");
          }
        });
  }

  /**
   * Empty ViewPager callbacks; this activity does nothing on page scroll, selection or state
   * changes.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int pixles) {

  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void transformPage(View page, float position) {
    // Only a page lying to the right of centre, with position in (0, 1], is handled; all other
    // positions return without change.
    if (position > 0 && position <= 1) {
      // Page index comes from the page's x divided by the screen width, minus one, and is then
      // used as a string key into pictureSizeCache.
      int velue = (int) (page.getX() / AppUtils.screenWidth);
      velue -= 1;

      PictureSize offsetScaleSize = pictureSizeCache.get(String.valueOf(velue + 1));
      // Returns when the next page's size is missing or its scaled height is below 1, so nothing
      // is interpolated without a real target.
      if (offsetScaleSize == null || offsetScaleSize.getScaleHeight() < 1) {
        return;
      }
      PictureSize nowScaleSize = pictureSizeCache.get(String.valueOf(velue));
      if (nowScaleSize.getScaleHeight() < 1) {
        return;
      }
      int height = offsetScaleSize.getScaleHeight();
      int nowHeight = nowScaleSize.getScaleHeight();
      // Height moves from the current page's height toward the next page's height as position
      // falls toward 0. For heights 800 and 600 at position 0.25, the gap is 200 × 0.75 = 150,
      // giving 750.
      float disHeight = (height - nowHeight) * (1 - position);

      pageLayoutParams.height = (int) (disHeight + nowScaleSize
          .getScaleHeight());
      LogUtils.debug("transformPage" + position + "offScaleHeight :" + offsetScaleSize.getScaleHeight() +
          "nowScaleHeight:" + nowScaleSize.getScaleHeight() + "disHeight :" + disHeight + "");
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    CommentInfo.ResultEntity.DataEntity dataEntity = (CommentInfo.ResultEntity.DataEntity) adapter
        .getData()
        .get(position);
    // Tapping someone else's comment opens a reply dialog aimed at it; taps on your own comments
    // are ignored.
    boolean isMy = UserSession.getUserId().equals(dataEntity.getUser_id());
    if (!isMy) {
      // Reloads only when the comment has no replies yet, so the first reply refreshes the page
      // while later replies do not.
      boolean reloadData = dataEntity.getChild() == null || dataEntity.getChild().size() < 1;
      showCommentDialog(dataEntity.getName(), dataEntity.getId(), reloadData);
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Shared by the main list and the reply list, since replyAdapter also uses this activity as
    // its child click listener.
    CommentInfo.ResultEntity.DataEntity dataEntity = (CommentInfo.ResultEntity.DataEntity)
        adapter.getData().get(position);
    switch (view.getId()) {
      case R.id.comment_rv1:
        // comment_rv1 replies to the first child reply shown under a comment, and never reloads
        // the page afterwards.
        if (dataEntity.getChild() != null && dataEntity.getChild().size() > 0) {
          CommentInfo.ResultEntity.DataEntity.ChildEntity childEntity = dataEntity.getChild().get(0);
          boolean isMy = UserSession.getUserId().equals(childEntity.getUser_id());
          if (!isMy) {
            showCommentDialog(childEntity.getName(), childEntity.getId(), false);
          }
        }
        break;
      case R.id.tv_comment_tip:
        // The paging state and adapter are reset before showReplyDialog, because that method binds
        // replyAdapter to its list.
        replyPage = 1;
        replyTotalPages = 1;
        replyAdapter = new CommentAdapter();
        showReplyDialog(dataEntity.getChild_total());
        // Stored before loadReplies; the publish button in the reply dialog also falls back to
        // this id.
        parentCommentId = dataEntity.getId();
        loadReplies(parentCommentId);
        break;
    }
  }

  public void showCommentDialog(String replyUserName, String id, boolean reloadData) {
    // ADJUST_PAN pans the window so the focused input stays above the keyboard instead of resizing
    // the layout.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // A new dialog is built on every call; dismissing it by any path hides the keyboard for its
    // input.
    commentDialog = DialogPlus.newDialog(this).setGravity(Gravity.BOTTOM).setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogPlus dialog) {
        QMUIKeyboardHelper.hideKeyboard(commentInput);
      }
    }).setContentHolder(new ViewHolder(R.layout.add_comment)).create();
    commentInput = (EditText) commentDialog.findViewById(R.id.et);
    commentDialog.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String result = commentInput.getText().toString();
        if (!TextUtils.isEmpty(result)) {
          // Blank text is ignored. An empty id posts a top-level comment; otherwise the text is a
          // reply to that id.
          if (TextUtils.isEmpty(id)) {
            sendComment(result, reloadData);
          } else {
            sendReply(result, id, reloadData, false);
          }
        }
      }
    });
    if (!TextUtils.isEmpty(replyUserName)) {
      commentInput.setHint("回复" + replyUserName + ":");
    }
    // 设置可获得焦点
    commentInput.setFocusable(true);
    commentInput.setFocusableInTouchMode(true);
    // 请求获得焦点
    commentInput.requestFocus();
    commentInput.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        //按键时隐藏输入对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          commentDialog.dismiss();
        }
        // Returns false so the key event still reaches the dialog's normal handling after dismiss.
        return false;
      }
    });
    commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, such as the keyboard's action key, closes the dialog without posting.
        commentDialog.dismiss();
        return false;
      }
    });
    // The keyboard is requested for the focused input before the dialog is shown.
    QMUIKeyboardHelper.showKeyboard(commentInput, true);
    commentDialog.show();
  }

  private void sendComment(String commentContent, boolean refresh) {
    ApiClient.getApi().commentArticle(ApiParams.articleCommentParams(articleId, commentContent))
        .enqueue(new Callback<MsgInfo>() {
          @Override
          public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
            // A success toast shows the server's message; the dialog is closed on any response,
            // including an unsuccessful result.
            if (ApiClient.isSuccess(VideoDetailActivity.this, response.body())) {
              AppUtils.showToast(VideoDetailActivity.this, response.body().getResult().getMsg());
            }
            if (commentDialog != null) {
              commentDialog.dismiss();
            }
            // refresh reloads the detail, which in turn reloads the comment list from commentPage.
            if (refresh) {
              loadArticleDetail();
            }
          }

          @Override
          public void onFailure(Call<MsgInfo> call, Throwable t) {
            // A network failure keeps the dialog open with the typed text and shows a toast.
            AppUtils.showToast(VideoDetailActivity.this, "评论失败!请稍后再试");
          }
        });
  }

  /**
   * reloadData refreshes the page after a response. closeReplyDialog is true only when posting
   * from inside the reply dialog; it then also hides that dialog's keyboard and closes it.
   */
  private void sendReply(String commentContent, String parentId, boolean reloadData, boolean closeReplyDialog) {
    ApiClient.getApi().replyComment(ApiParams.replyCommentParams(parentId, commentContent)).enqueue(new Callback<MsgInfo>
        () {
      @Override
      public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
        if (ApiClient.isSuccess(VideoDetailActivity.this, response.body())) {
          AppUtils.showToast(VideoDetailActivity.this, response.body().getResult().getMsg());
        }
        if (commentDialog != null) {
          commentDialog.dismiss();
        }
        if (reloadData) {
          loadArticleDetail();
        }
        if (closeReplyDialog) {
          AppUtils.hideKeyboard(replyInput, VideoDetailActivity.this);
          replyDialog.dismiss();
        }
      }

      @Override
      public void onFailure(Call<MsgInfo> call, Throwable t) {
        AppUtils.showToast(VideoDetailActivity.this, "评论失败!请稍后再试");
      }
    });
  }

  private CommentAdapter showReplyDialog(int total) {
    // Content height is 90% of the screen and the sheet starts collapsed at 75%; on a 2000 px
    // screen that is 1800 and 1500 px.
    replyDialog = DialogPlus.newDialog(VideoDetailActivity.this).setContentHolder(new ViewHolder(R.layout.select_more_comment)).setHeader
        (R.layout.comment_other_header).setContentHeight((int) (AppUtils.screenHeight * 0.9))
        .setExpanded(false, (int) (AppUtils.screenHeight * 0.75)).create();
    replyDialog.show();
    // The view lookups below run after show(); the caller must have set replyAdapter first,
    // because it is bound to the list here.
    replyInput = (EditText) replyDialog.findViewById(R.id.et);
    RecyclerView recyclerView = (RecyclerView) replyDialog.findViewById(R.id.recycler);
    replyDialog.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String result = replyInput.getText().toString();
        if (!TextUtils.isEmpty(result)) {
          // A String tag set by tapping a reply redirects the post to that reply; with no tag, it
          // goes to parentCommentId.
          String parentId = replyInput.getTag() != null && replyInput.getTag() instanceof String ? (String) replyInput.getTag() : parentCommentId;
          // Both flags are true: the detail reloads and the reply dialog closes after a response.
          sendReply(result, parentId, true, true);
        }
      }
    });
    recyclerView.setHasFixedSize(true);
    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(VideoDetailActivity.this);
    linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(replyAdapter);
    replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo.ResultEntity.DataEntity dataEntity = (CommentInfo.ResultEntity.DataEntity)
            adapter.getData().get(position);
        // Tapping another user's reply focuses the input, opens the keyboard, and tags the input
        // with that reply's id so publishing answers it.
        boolean isMy = UserSession.getUserId().equals(dataEntity.getUser_id());
        if (!isMy) {
          replyInput.setFocusable(true);
          replyInput.setFocusableInTouchMode(true);
          replyInput.requestFocus();
          AppUtils.showKeyboard(replyInput, VideoDetailActivity.this);
          replyInput.setHint("回复" + dataEntity.getName() + ": ");
          replyInput.setTag(dataEntity.getId());
        }
      }
    });
    replyAdapter.setOnItemChildClickListener(VideoDetailActivity.this);
    // With no network, load-more fails. On the last page it ends; otherwise the next page is
    // requested.
    replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        if (AppUtils.getNetworkType(VideoDetailActivity
            .this) == 0) {
          replyAdapter.loadMoreFail();
        } else if (replyPage >= replyTotalPages) {
          replyAdapter.loadMoreEnd();
        } else {
          loadingMore = true;
          replyPage++;
          loadReplies(parentCommentId);
        }
      }
    }, recyclerView);
    // Load-more triggers when 4 items are left below the visible end.
    replyAdapter.setPreLoadNumber(4);
    // If the first page does not fill the list, load-more is switched off.
    replyAdapter.disableLoadMoreIfNotFullPage();
    TextView tvCommentTitle = (TextView) replyDialog.findViewById(R.id.tv_comment_title);
    ImageView ivClose = (ImageView) replyDialog.findViewById(R.id.iv_btn_close);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (replyDialog != null) {
          replyDialog.dismiss();
        }
      }
    });
    // The title shows the parent comment's child_total, for example "8条评论".
    tvCommentTitle.setText(total + "条评论");
    return replyAdapter;
  }

  private void loadReplies(String parentId) {
    ApiClient.getApi().getCommentReplies(ApiParams.commentReplyListParams(parentId, replyPage)).enqueue(new Callback<CommentInfo>() {
      @Override
      public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
        CommentInfo commentInfo = response.body();
        LogUtils.debug("onResponse --" + Thread.currentThread().getName());
        // A missing body, result or data returns without touching the load-more state.
        if (commentInfo == null || commentInfo.getResult() == null || commentInfo.getResult().getData() == null) {
          return;
        }
        CommentInfo.ResultEntity result = commentInfo.getResult();
        // Same page rule as loadComments: the count is only replaced when the server reports more
        // than one page.
        if (result.getAll_page() > 1) {
          replyTotalPages = result.getAll_page();
        }
        if (replyPage >= replyTotalPages) {
          replyAdapter.loadMoreEnd(true);
        } else {
          replyAdapter.loadMoreComplete();
        }
        // Page 1 replaces the reply list; later pages are appended to it.
        if (replyPage > 1) {
          replyAdapter.addData(result.getData());
        } else {
          replyAdapter.setNewData(result.getData());
        }
      }

      @Override
      public void onFailure(Call<CommentInfo> call, Throwable t) {
        // A failed reply load only shows a toast; the dialog stays open with its current rows.
        AppUtils.showToast(VideoDetailActivity.this, "评论失败!请稍后再试");
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  @Override
  public com.bilibili.socialize.share.core.shareparam.BaseShareParam createShareParam(ShareHelper share, SocializeMedia
      channel) {
    com.bilibili.socialize.share.core.shareparam.ShareParamWebPage shareParamWebPage = null;
    // Without a loaded article there is nothing to share, so a toast is shown and null is
    // returned.
    if (article == null) {
      AppUtils.showToast(VideoDetailActivity.this, "分享失败，找不到分享数据!");
      return null;
    } else {
      // Shares a web page built from the article's title, content and share URL, with the article
      // image as thumbnail.
      shareParamWebPage = new com.bilibili.socialize.share.core.shareparam.ShareParamWebPage(article.getTitle(), article.getContent(), article.getShare_url());
      shareParamWebPage.setThumb(new ShareImage(article.getImg()));
    }
    return shareParamWebPage;
  }
}
