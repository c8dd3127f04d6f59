/*
 * Shows one article as a screen: an image pager on top, a header with the article text, seller and
 * linked goods, and a paged comment list below, with bottom dialogs for writing comments and
 * browsing replies. initData reads the article id and calls loadArticleDetail, which starts the
 * detail request and then the first comment page without waiting. The detail response fills the
 * header views found by initHeaderView, stores article, seller, goods and per-image sizes, and the
 * later click handlers, pager callbacks and share code all read those shared fields. Favorite,
 * praise and follow requests send a flag "0" to set and "1" to cancel, and they update the stored
 * entity and its icon only after the server reports success.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ArticleDetailInfo;
import com.xg.taoctside.bean.CommentInfo;
import com.xg.taoctside.bean.DetailInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.PictureSize;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.social.ShareHelper;
import com.xg.taoctside.ui.BaseShareActivity;
import com.xg.taoctside.ui.adapter.CommentAdapter;
import com.xg.taoctside.ui.adapter.ImagePagerAdapter;
import com.xg.taoctside.util.ActivityStack;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;
import com.xg.taoctside.widget.pager.JazzyViewPager;

import io.rong.imkit.RongIM;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the app bar, pager, click and adapter listener interfaces itself, so one instance is
 * the handler for all of them. It is registered as the page transformer, the offset and
 * page-change listener, the header click target and the comment list's item listener.
 */
public class ArticleDetailActivity extends BaseShareActivity implements AppBarLayout.OnOffsetChangedListener,
        ViewPager.OnPageChangeListener, ViewPager.PageTransformer, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.btn_payment)
    TextView btnPayment;
    @BindView(R.id.top_pager)
    JazzyViewPager mTopPager;
    @BindView(R.id.mAppbarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.recycler)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.mProgress)
    CircleProgressView mProgress;
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.mPageRoot)
    RelativeLayout mPageRoot;
    @BindView(R.id.mCoorLayout)
    CoordinatorLayout mCoorLayout;
    @BindView(R.id.mTvPage)
    TextView mTvPage;
    @BindView(R.id.mTopBar_user)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_fav)
    ImageView ivFav;
    @BindView(R.id.iv_zan)
    ImageView ivPraise;
    @BindView(R.id.iv_top_header_ico)
    ImageView ivTopHeaderIco;
    /**
     * Header widgets below are looked up in initHeaderView and stay null until it runs, so every
     * method that writes to them depends on initView having run first.
     */
    private TextView tvArticleTitle;
    private TextView tvUserName;
    private ImageView ivAvatar;
    private TextView tvExpressFee, btnFollow;
    private TextView tvPrice;
    private TextView tvRealNameAuth;
    private TextView tvCreditAuth;
    /**
     * The pager's own layout params object; transformPage changes its height and sets it back on
     * the pager while a swipe is in progress.
     */
    private RelativeLayout.LayoutParams topPagerParams;
    private CommentAdapter commentAdapter;
    private TextView tvContent;
    private TextView tvPayTime;
    private TextView tvFav;
    private TextView tvFollow;
    private TextView tvLocation;
    private ImageView ivGoodsImg;
    private TextView tvGoodsTitle;
    private TextView tvGoodsPrice;
    private View goodsView;
    private TextView tvCommentCount;
    private EditText commentEdit;
    private String articleId;
    /**
     * Scaled size of each top image, keyed by the image's index as a string ("0", "1", ...). It is
     * filled in the detail response and read by transformPage for the current and incoming pages.
     */
    private m<String, PictureSize> pictureSizes =
            new m<>();
    /**
     * Comment page that loadComments requests; a value above 1 appends the results, while 1
     * replaces the list.
     */
    private int pageNum = 1;
    private DialogPlus commentDialog;
    /**
     * Also read by onPageSelected for the total in the page indicator.
     */
    private List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> imgList;
    /**
     * First item of the article's goods list, or null when there is none; a non-null value makes
     * the payment button and the goods row open that item.
     */
    private ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity goods;
    /**
     * Last app bar state seen, so onOffsetChanged only toggles the top title and avatar when the
     * state actually changes.
     */
    private PersonalHomePageActivity.CollapsingToolbarLayoutState appBarState;
    private int commentTotal = 0;
    private boolean commentLoading;
    /**
     * Starts at 1 and is raised only when the server reports more than one page.
     */
    private int commentPageCount = 1;
    private View headerView;
    private DialogPlus replyDialog;
    /**
     * Paging for the reply dialog; both are reset to 1 each time a reply list is opened.
     */
    private int replyPageNum = 1, replyPageCount = 1;
    private CommentAdapter replyAdapter;
    /**
     * Id of the comment whose replies are shown; it is the reply target unless the user has tapped
     * a specific reply.
     */
    private String parentCommentId;
    private EditText replyEdit;
    private ArticleDetailInfo.ResultEntity.ArticleEntity article;
    private ArticleDetailInfo.ResultEntity.SellerEntity seller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    /**
     * Wires the collapsing layout and pager to this activity and builds the comment list. The
     * content stays hidden behind the progress view until the detail request answers.
     */
    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("好货详情");
        setupTopBar(mTopBar);
        setSupportActionBar(mToolbar);
        // The transformer is called for each attached page on every scroll step, which is what
        // drives the pager height animation in transformPage.
        mTopPager.setPageTransformer(true, this);
        mAppbarLayout.addOnOffsetChangedListener(this);
        topPagerParams = (RelativeLayout.LayoutParams) mTopPager.getLayoutParams();
        collapsingToolbarLayout.setTitle("");
        mTopPager.addOnPageChangeListener(this);
        // Kept hidden until the detail response arrives; onFailure never shows it.
        mCoorLayout.setVisibility(View.GONE);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentAdapter();
        // commentAdapter must exist before this call because initHeaderView attaches the header to
        // it, and the header is in place before the adapter reaches the RecyclerView.
        initHeaderView();
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Runs its body only once, guarded by headerView being null. It inflates the article header,
     * caches the widgets that the detail response fills and routes the header's clickable views to
     * onClick.
     */
    private void initHeaderView() {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_article_detail, null);
            commentAdapter.setHeaderView(headerView);
            tvArticleTitle = headerView.findViewById(R.id.tv_title);
            tvExpressFee = headerView.findViewById(R.id.tv_express_fee);
            tvLocation = headerView.findViewById(R.id.tv_location);
            ivAvatar = headerView.findViewById(R.id.iv_ava);
            tvUserName = headerView.findViewById(R.id.tv_user_name);
            btnFollow = headerView.findViewById(R.id.btn_follow);
            btnFollow.setOnClickListener(this);
            tvRealNameAuth = headerView.findViewById(R.id.tv_smrz);
            tvCreditAuth = headerView.findViewById(R.id.tv_zmxy);
            tvPrice = headerView.findViewById(R.id.tv_price);
            headerView.findViewById(R.id.btn_user_rootv).setOnClickListener(this);
            tvContent = headerView.findViewById(R.id.tv_content);
            tvPayTime = headerView.findViewById(R.id.tv_pay_time);
            tvFav = headerView.findViewById(R.id.tv_fav);
            tvFollow = headerView.findViewById(R.id.tv_follow);
            ivGoodsImg = headerView.findViewById(R.id.iv_img);
            tvGoodsTitle = headerView.findViewById(R.id.tv_titlev2);
            tvGoodsPrice = headerView.findViewById(R.id.tv_pricev2);
            goodsView = headerView.findViewById(R.id.goods_rv);
            goodsView.setOnClickListener(this);
            tvCommentCount = headerView.findViewById(R.id.tv_comment);
            ImageView ivHhIco = headerView.findViewById(R.id.iv_hh_ava);
            // Shows the signed-in user's own avatar next to the comment entry, with the no-login
            // icon as placeholder and error image.
            ImageLoader.displayRounded(this, UserSession.getHeadPortrait(), R.mipmap.ico_no_login,
                    R.mipmap.ico_no_login, ivHhIco);
            headerView.findViewById(R.id.btn_comment).setOnClickListener(this);
            // Keeps the header (and any footer) visible when the adapter switches to its empty
            // view, so an article with no comments still shows its content.
            commentAdapter.setHeaderFooterEmpty(true, true);
        }
    }

    /**
     * Reads the article id from the "id" extra, shows the spinner and starts loading. articleId
     * stays null when there is no intent.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("id");
        }
        mProgress.setVisibility(View.VISIBLE);
        mProgress.startProgress();
        loadArticleDetail();
    }

    public void backPress(View view) {
        onBackPressed();
    }

    /**
     * Starts the detail request and, in the same call, the comment request, so the two run
     * concurrently and either may answer first. sendComment and sendReply call this again to
     * refresh the page after posting.
     */
    private void loadArticleDetail() {
        ApiClient.getApi().getArticleDetail(ApiParams.articleUserParams(articleId)).enqueue(new Callback<ArticleDetailInfo>() {
            @Override
            public void onResponse(Call<ArticleDetailInfo> call, Response<ArticleDetailInfo> response) {
                // The top bar acts as the loading title; it is hidden once the request ends,
                // whether it succeeds or fails.
                if (mTopBar != null) {
                    mTopBar.setVisibility(View.GONE);
                }
                mCoorLayout.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.VISIBLE);
                i.a(ArticleDetailActivity.this);
                hideProgress();
                // A null body still leaves the page visible, with the header empty.
                ArticleDetailInfo body = response.body();
                if (body != null) {
                    ArticleDetailInfo.ResultEntity result = body.getResult();
                    if (result != null) {
                        article = result.getArticle();
                        seller = result.getSeller();

                        // From here on the header widgets are filled, which relies on
                        // initHeaderView having found them.
                        tvArticleTitle.setText(article.getTitle());
                        tvContent.setText(article.getContent());
                        tvPayTime.setText(article.getCreate_time());

                        tvFav.setText(String.format(getString(R.string.fav_num),
                                String.valueOf(article.getFavorite())));
                        tvFollow.setText(String.format(getString(R.string.follow_num),
                                String.valueOf(article.getPraise())));

                        List<ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity> goodsList = article
                                .getGoods_list();
                        // Only the first linked goods item is shown; with three items, just item 0
                        // appears and becomes the target of the buy button.
                        if (goodsList != null && goodsList.size() > 0) {
                            goods = goodsList.get(0);
                            goodsView.setVisibility(View.VISIBLE);
                            btnPayment.setVisibility(View.VISIBLE);
                            btnPayment.setText("前去购买");
                            tvGoodsTitle.setText(goods.getName());
                            tvGoodsPrice.setText("¥" + goods.getSell_price());
                            ImageLoader.display(ArticleDetailActivity.this,
                                    goods.getImg(), ivGoodsImg);
                        } else {
                            // Without goods the same bottom button is relabelled for sharing;
                            // onClick checks goods before article to pick the action.
                            btnPayment.setText("分享");
                            goodsView.setVisibility(View.GONE);
                            btnPayment.setVisibility(View.VISIBLE);
                        }
                        // INVISIBLE rather than GONE keeps the location's space in the header
                        // layout.
                        if (TextUtils.isEmpty(article.getArea_val())) {
                            tvLocation.setVisibility(View.INVISIBLE);
                        } else {
                            tvLocation.setText("来自" + article.getArea_val());
                            tvLocation.setVisibility(View.VISIBLE);
                        }
                        if (seller != null) {
                            String userId = UserSession.getUserId();
                            // The follow button is hidden when the seller has no id or is the
                            // signed-in user, so nobody is offered a follow of themselves.
                            if (TextUtils.isEmpty(seller.getId()) ||
                                    seller.getId().equals(userId)) {
                                btnFollow.setVisibility(View.GONE);
                            } else {
                                btnFollow.setVisibility(View.VISIBLE);
                                updateFollowButton(seller.getIs_follow());
                            }
                            // Image loads are only started while the activity is not finishing,
                            // because the response can arrive after the user has left.
                            if (!isFinishing()) {
                                ImageLoader.displayRounded(ArticleDetailActivity.this,
                                        seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login,
                                        ivAvatar);
                                ImageLoader.displayRounded(ArticleDetailActivity.this,
                                        seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login,
                                        ivTopHeaderIco);
                            }

                            tvUserName.setText(seller.getSeller_name());
                            tvTopTitle.setText(seller.getSeller_name());
                            UserSession.showAuthStatusIcon(seller.getOpen_status(), tvRealNameAuth,
                                    ArticleDetailActivity.this);
                        }
                        // A flag value of 1 means favorited or praised; any other value shows the
                        // plain icon.
                        ivFav.setImageResource(article.getIs_favorite() == 1 ?
                                R.mipmap.ico_faved : R.mipmap.ico_fav);
                        ivPraise.setImageResource(article.getIs_praise() == 1 ?
                                R.mipmap.ico_detail_zaned :
                                R.mipmap.ico_detail_zan);
                        imgList = article.getImg_list();
                        if (imgList != null) {
                            // The indicator starts on the first page, for example "1/4" for four
                            // images.
                            mTvPage.setText("1/" + imgList.size());
                            // Cleared so a reload after posting a comment recomputes the sizes
                            // from the new response.
                            pictureSizes.clear();
                            for (int i = 0; i < imgList.size(); i++) {
                                DetailInfo.ResultEntity.GoodsEntity.ImgListEntity imgEntity =
                                        imgList.get(i);
                                PictureSize pictureSize = pictureSizes.get(String.valueOf(i));
                                if (pictureSize == null) {
                                    // Scales each image's height and width to the screen width and
                                    // stores the result under the image's index for transformPage.
                                    pictureSize = PictureSize.caculatePictureSize(imgEntity.getHeight(),
                                            imgEntity.getWidth(), AppUtils.screenWidth);
                                    pictureSizes.put(String.valueOf(i), pictureSize);
                                }
                            }
                            // Keeps every image page attached, which lets transformPage see each
                            // neighbour during a swipe.
                            mTopPager.setOffscreenPageLimit(imgList.size());
                            mTopPager.setAdapter(new ImagePagerAdapter(ArticleDetailActivity.this, null
                                    , imgList));
                        }
                    }

                }
            }

            // On failure the bottom buttons appear but the content stays hidden, leaving an empty
            // screen with actions.
            @Override
            public void onFailure(Call<ArticleDetailInfo> call, Throwable t) {
                if (mTopBar != null) {
                    mTopBar.setVisibility(View.GONE);
                }
                mButtonLayout.setVisibility(View.VISIBLE);
                hideProgress();
            }
        });
        loadComments();
    }

    /**
     * A value of 1 shows the followed label with a gray stroke; any other value shows the follow
     * prompt in the main red style. It is used on load and after a follow request succeeds.
     */
    private void updateFollowButton(int isFollow) {
        if (isFollow == 1) {
            btnFollow.setText(getString(R.string.follow_suc));
            btnFollow.setBackgroundResource(R.drawable.shape_stroke_gray);
            btnFollow.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.gray_808080));
        } else {
            btnFollow.setText(getString(R.string.follow_ing));
            btnFollow.setBackgroundResource(R.drawable.shape_main_red_stroke);
            btnFollow.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.main_toolbar_color));
        }
    }

    /**
     * Requests page pageNum of the article's comments, then updates the paging state, the comment
     * count label and the list.
     */
    private void loadComments() {
        ApiClient.getApi().getArticleComments(ApiParams.articleCommentsParams(articleId, pageNum)).enqueue(
                new Callback<CommentInfo>() {
                    @Override
                    public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                        CommentInfo body = response.body();
                        // Cleared before the body is checked, so a null body still ends the
                        // loading state.
                        commentLoading = false;
                        if (body != null) {
                            CommentInfo.ResultEntity result = body.getResult();
                            if (result == null) {
                                showEmptyComments();
                            } else {
                                // An empty page shows the empty view but does not return; the
                                // counts and list are still updated below.
                                if (result.getData() == null || result.getData().size() < 1) {
                                    showEmptyComments();
                                }
                                commentTotal = result.getAll_total();
                                if (result.getAll_page() > 1) {
                                    commentPageCount = result.getAll_page();
                                }
                                // With all_page 3 and pageNum 1 the adapter is told more pages
                                // remain; with all_page 1 loading ends, the load-more view is
                                // hidden and the end footer is attached.
                                if (pageNum >= commentPageCount) {
                                    commentAdapter.loadMoreEnd(true);
                                    commentAdapter.setFooterView(View.inflate(ArticleDetailActivity.this, R.layout.detail_footer, null));
                                } else {
                                    commentAdapter.loadMoreComplete();
                                }
                                // The label shows the total in parentheses, for example a total of
                                // 12 gives "(12)" after the title.
                                SpanBuilder.create("好货评论")
                                        .append("(" + commentTotal + ")")
                                        .setForegroundColor(android.support.v4.content.ContextCompat.getColor(ArticleDetailActivity.this, R.color.gray_808080))
                                        .into(tvCommentCount);
                                // Page 1 replaces the list, which also makes a reload after
                                // posting show fresh data, while later pages are appended.
                                if (pageNum > 1) {
                                    commentAdapter.addData(result.getData());
                                } else {
                                    commentAdapter.setNewData(result.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentInfo> call, Throwable t) {
                        commentLoading = false;
                        showEmptyComments();
                        LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    /**
     * Inflates a new empty view each time and installs it as the adapter's empty view.
     */
    private void showEmptyComments() {
        View footer = View.inflate(this, R.layout.empty_comment_list, null);
        commentAdapter.setEmptyView(footer);
    }


    /**
     * Null check covers a call after the views have been unbound.
     */
    private void hideProgress() {
        if (mProgress != null) {
            mProgress.stopProgress();
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.debug("onBackPressed --");
    }

    /**
     * Maps the app bar offset to three states. With a total scroll range of 600, an offset of 0 is
     * expanded and hides the top title and avatar, -600 is collapsed and shows them, and -300 is
     * intermediate.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (appBarState != PersonalHomePageActivity.CollapsingToolbarLayoutState.EXPANDED) {
                tvTopTitle.setVisibility(View.INVISIBLE);
                ivTopHeaderIco.setVisibility(View.INVISIBLE);
                appBarState = PersonalHomePageActivity.CollapsingToolbarLayoutState.EXPANDED;
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (appBarState != PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                tvTopTitle.setVisibility(View.VISIBLE);
                ivTopHeaderIco.setVisibility(View.VISIBLE);
                appBarState = PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            // Entering the intermediate state hides the title and avatar only when coming from
            // collapsed; when coming from expanded they are already hidden.
            if (appBarState != PersonalHomePageActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (appBarState == PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                    tvTopTitle.setVisibility(View.INVISIBLE);
                    ivTopHeaderIco.setVisibility(View.INVISIBLE);
                }
                appBarState = PersonalHomePageActivity.CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }

    /**
     * Serves both the ButterKnife-bound ids listed here and the header views given this listener
     * in initHeaderView (user row, follow button, goods row, comment entry).
     */
    @OnClick({R.id.top_back, R.id.btn_top_share, R.id.btn_fav_rv,
            R.id.btn_payment, R.id.rv_chat, R.id.zan_rv,
            R.id.btn_jump_cart})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_rootv:
                if (seller != null && seller.getId() != null) {
                    // Opens the seller's page as another user's page unless the seller id equals
                    // the signed-in user id.
                    boolean isOtherUser = !seller.getId().equals(UserSession.getUserId());
                    Navigator.openPersonalHomePage(this, isOtherUser, seller);
                }
                break;
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.btn_top_share:
                // Sharing needs the article, because createShareParam returns null before it has
                // loaded.
                if (article != null) {
                    share(v, true);
                }
                break;
            case R.id.btn_fav_rv:
                toggleFavorite();
                break;
            case R.id.btn_payment:
                if (goods != null) {
                    Navigator.openDetail(this, goods.getId());
                } else if (article != null) {
                    share(v, true);
                }
                break;
            case R.id.goods_rv:
                if (goods != null) {
                    Navigator.openDetail(this, goods.getId());
                }
                break;
            case R.id.btn_comment:
                // A top-level comment has no nickname or target id, so publishing goes to
                // sendComment, and reloadData true refreshes the page afterwards.
                showCommentDialog(null, null, true);
                break;
            case R.id.btn_jump_cart:
                // Returns to the main screen by popping the activity stack down to MainActivity.
                ActivityStack.getInstance().popToActivity(MainActivity.class, this);
                break;
            case R.id.rv_chat:
                if (UserSession.isLogin()) {
                    // Chat needs both the IM client instance and a loaded seller; otherwise the
                    // tap does nothing.
                    if (RongIM.getInstance() != null && seller != null) {
                        RongIM.getInstance().startPrivateChat(this, seller.getId(), seller.getSeller_name());
                    }
                } else {
                    Navigator.requireLogin(this);
                }
                break;
            case R.id.zan_rv:
                togglePraise();
                break;
            case R.id.btn_follow:
                if (UserSession.isLogin()) {
                    // A seller not yet followed gets flag "0" (follow); a followed one needs
                    // confirming before flag "1" (unfollow); an unknown seller gets neither.
                    if (seller != null && seller.getIs_follow() != 1) {
                        followSeller("0");
                    } else if (seller != null) {
                        DialogUtils.showConfirmDialog(this, "确定不再关注Ta了吗?", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                followSeller("1");
                                dialog.dismiss();
                            }
                        });
                    }

                } else {
                    Navigator.requireLogin(this);
                }
                break;
        }
    }

    /**
     * Requires login. When the article is loaded and not praised, flag "0" praises it; otherwise
     * flag "1" is sent to cancel.
     */
    private void togglePraise() {
        if (UserSession.isLogin()) {
            if (article != null && article.getIs_praise() != 1) {
                praiseArticle("0");
            } else {
                praiseArticle("1");
            }
        } else {
            Navigator.requireLogin(this);
        }
    }

    /**
     * Sends the praise or cancel request with the article's channel, or null when the article has
     * not loaded. On success it updates the stored flag and the icon to match.
     */
    private void praiseArticle(String flag) {
        String channel = article == null ? null : article.getChannel();
        ApiClient.getApi().praise(ApiParams.channelRidCancelParams(channel, articleId, flag)).enqueue(
                new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        MsgInfo body = response.body();
                        if (ApiClient.isSuccess(ArticleDetailActivity.this, body) && ApiClient.isSuccess(ArticleDetailActivity.this, body)) {
                            if ("0".equals(flag)) {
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
                        // Any transport failure shows the same network-disconnected toast; the
                        // stored state is left unchanged.
                        AppUtils.showToast(ArticleDetailActivity.this, "网络连接断开，请检查网络设置");
                    }
                });
    }

    /**
     * Requires login. Flag "0" favorites an article that is not yet favorited and flag "1" removes
     * it; nothing is sent before the article loads.
     */
    private void toggleFavorite() {
        if (UserSession.isLogin()) {
            if (article != null && article.getIs_favorite() != 1) {
                favoriteArticle("0");
            } else if (article != null) {
                favoriteArticle("1");
            }
        } else {
            Navigator.requireLogin(this);
        }
    }

    /**
     * On success the favorite count is changed locally instead of being reloaded: with a count of
     * 7, flag "0" shows 8 and flag "1" shows 6, and the new count and flag are written back to the
     * article.
     */
    private void favoriteArticle(String flag) {
        ApiClient.getApi().favoriteArticle(ApiParams.channelRidParams(article.getChannel(), articleId, flag)).enqueue(
                new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        MsgInfo body = response.body();
                        if (ApiClient.isSuccess(ArticleDetailActivity.this, body)) {
                            int fav = article.getFavorite();
                            if ("0".equals(flag)) {
                                fav++;
                                tvFav.setText(String.format(getString(R.string.fav_num),
                                        String.valueOf(fav)));
                                if (article != null) {
                                    article.setIs_favorite(1);
                                    article.setFavorite(fav);
                                    ivFav.setImageResource(R.mipmap.ico_faved);
                                }
                            } else {
                                fav--;
                                tvFav.setText(String.format(getString(R.string.fav_num),
                                        String.valueOf(fav)));
                                if (article != null) {
                                    article.setFavorite(fav);
                                    article.setIs_favorite(0);
                                    ivFav.setImageResource(R.mipmap.ico_fav);
                                }
                            }
                            // Shows the server's own message for the action.
                            AppUtils.showToast(ArticleDetailActivity.this, body.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        AppUtils.showToast(ArticleDetailActivity.this, "网络连接断开，请检查网络设置");
                    }
                });
    }

    /**
     * Flag "0" follows the seller and flag "1" unfollows. On success the stored is_follow value is
     * flipped and the button restyled from it.
     */
    private void followSeller(String flag) {
        ApiClient.getApi().followUser(ApiParams.followParams(seller.getId(), flag)).enqueue(
                new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        MsgInfo body = response.body();
                        if (ApiClient.isSuccess(ArticleDetailActivity.this, body)) {
                            if ("0".equals(flag)) {
                                if (seller != null) {
                                    seller.setIs_follow(1);
                                }
                            } else {

                                if (seller != null) {
                                    seller.setIs_follow(0);
                                }
                            }
                            updateFollowButton(seller.getIs_follow());
                            AppUtils.showToast(ArticleDetailActivity.this, body.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        AppUtils.showToast(ArticleDetailActivity.this, "网络连接断开，请检查网络设置");
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Position is zero-based, so selecting position 2 of 5 images shows "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        mTvPage.setText(position + 1 + "/" + imgList.size());
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 调整图片高度随page变化
     */
    @Override
    public void transformPage(View view, float position) {
        // Only acts for pages lying to the right of the current page and at most one page width
        // away, that is the incoming page during a swipe.
        if (position > 0 && position <= 1) {
            int width = AppUtils.screenWidth;
            // Derives the page index from the view's x position, which assumes each page is
            // exactly one screen wide: with a width of 1080, a page at x 2160 gives 2160 / 1080 -
            // 1 = 1 as the current page, and page 2 is the incoming one.
            int nowPage = (int) (view.getX() / width) - 1;

            PictureSize offPageSize = pictureSizes.get(String.valueOf(nowPage + 1));
            if (offPageSize == null) {
                return;
            }
            // Skips the resize when the incoming page has no stored size or its scaled height is
            // below 1.
            if (offPageSize.getScaleHeight() < 1) {
                return;
            }

            PictureSize nowPageSize = pictureSizes.get(String.valueOf(nowPage));
            if (nowPageSize.getScaleHeight() < 1) {
                return;
            }

            // Moves the height linearly from the current image toward the incoming one. With
            // heights 800 and 1200 at position 0.25, the height is 800 + 400 × 0.75 = 1100, and it
            // reaches 1200 as position falls to 0.
            float disHeight = (offPageSize.getScaleHeight() - nowPageSize.getScaleHeight()) *
                    (1 - position);
            topPagerParams.height = (int) (nowPageSize.getScaleHeight() + disHeight);
            mTopPager.setLayoutParams(topPagerParams);

            LogUtils.debug("transformPage" + position + "offScaleHeight :" + offPageSize.getScaleHeight() +
                    "nowScaleHeight:" + nowPageSize.getScaleHeight() + "disHeight :" + disHeight);
        }
    }

    /**
     * Tapping someone else's comment opens the input dialog addressed to its author; tapping your
     * own comment does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo.ResultEntity.DataEntity commentEntity = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        if (!UserSession.getUserId().equals(commentEntity.getUser_id())) {
            boolean addComment = true;
            // A comment that already has at least one child reply is opened with reloadData false,
            // so sending the reply does not reload the article.
            if (commentEntity.getChild() != null && commentEntity.getChild().size() >= 1) {
                addComment = false;
            }
            // Because the comment id is passed, publishing from this dialog goes to sendReply
            // instead of sendComment.
            showCommentDialog(commentEntity.getName(), commentEntity.getId(), addComment);
        }
    }

    /**
     * Also receives child clicks from the reply dialog's adapter, which registers this same
     * listener.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo.ResultEntity.DataEntity commentEntity = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_comment_tip:
                // Paging is reset and a new adapter made before showReplyDialog, which attaches
                // replyAdapter to its list.
                replyPageNum = 1;
                replyPageCount = 1;
                replyAdapter = new CommentAdapter();
                showReplyDialog(commentEntity.getChild_total());
                // Set before loadReplies requests the first page; the dialog's publish button
                // reads it only when tapped.
                parentCommentId = commentEntity.getId();
                loadReplies(parentCommentId);
                break;
            case R.id.comment_rv1:
                // Replies to the first child reply shown under the comment, without reloading the
                // page, and only when its author is not the signed-in user.
                if (commentEntity.getChild() != null && commentEntity.getChild().size() > 0) {
                    CommentInfo.ResultEntity.DataEntity.ChildEntity childEntity = commentEntity.getChild().get(0);
                    if (!UserSession.getUserId().equals(childEntity.getUser_id())) {
                        showCommentDialog(childEntity.getName(), childEntity.getId(), false);
                    }
                }
                break;
        }
    }

    /**
     * Builds a new bottom input dialog on each call and keeps it in commentDialog so the send
     * callbacks can dismiss it. Empty text is ignored; with no commentId the text is posted as a
     * new comment, otherwise as a reply to that id. The dialog stays open until the server
     * answers.
     */
    public void showCommentDialog(final String nickname, final String commentId, final boolean reloadData) {
        // Panning the window keeps the bottom input above the soft keyboard instead of resizing
        // the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        commentDialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(commentEdit);
                    }
                })
                .setContentHolder(new ViewHolder(R.layout.add_comment))
                .create();
        commentEdit = (EditText) commentDialog.findViewById(R.id.et);
        TextView pub = (TextView) commentDialog.findViewById(R.id.btn_publish);
        pub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEdit.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (TextUtils.isEmpty(commentId)) {
                        sendComment(content, reloadData);
                    } else {
                        sendReply(content, commentId, reloadData, false);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(nickname)) {
            // The hint names the person being answered, for example "回复" plus the nickname plus a
            // colon.
            commentEdit.setHint("回复" + nickname + ":");
        }
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        commentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    commentDialog.dismiss();
                }
                // Returning false lets the back key keep propagating after the dialog is
                // dismissed.
                return false;
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action only closes the dialog; it does not send the text.
                commentDialog.dismiss();
                return false;
            }
        });
        com.qmuiteam.qmui.util.QMUIKeyboardHelper.showKeyboard(commentEdit, true);
        commentDialog.show();
    }

    /**
     * Posts a top-level comment. The server message is toasted only on success, but any response
     * closes the dialog and, when reloadData is true, reloads the article and comment page. A
     * transport failure keeps the dialog open with its text.
     */
    private void sendComment(String content, final boolean reloadData) {
        ApiClient.getApi().commentArticle(ApiParams.articleCommentParams(articleId, content)).enqueue(
                new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        MsgInfo body = response.body();
                        if (ApiClient.isSuccess(ArticleDetailActivity.this, body)) {
                            AppUtils.showToast(ArticleDetailActivity.this, body.getResult().getMsg());
                        }
                        if (commentDialog != null) {
                            commentDialog.dismiss();
                        }
                        if (reloadData) {
                            loadArticleDetail();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        AppUtils.showToast(ArticleDetailActivity.this, "评论失败!请稍后再试");
                    }
                });
    }

    /**
     * @param cancelReplyDialog 取消评论框,如果是评论条目则只取消 评论所有评论框
     */
    private void sendReply(String content, String commentId, final boolean reloadData,
                           final boolean cancelReplyDialog) {
        // Same response handling as sendComment, plus closing the reply dialog when asked.
        ApiClient.getApi().replyComment(ApiParams.replyCommentParams(commentId, content)).enqueue(
                new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        MsgInfo body = response.body();
                        if (ApiClient.isSuccess(ArticleDetailActivity.this, body)) {
                            AppUtils.showToast(ArticleDetailActivity.this, body.getResult().getMsg());
                        }
                        if (commentDialog != null) {
                            commentDialog.dismiss();
                        }
                        if (reloadData) {
                            loadArticleDetail();
                        }
                        // Only the reply dialog's own publish button passes true; the keyboard is
                        // hidden before the dialog is dismissed.
                        if (cancelReplyDialog) {
                            AppUtils.hideKeyboard(replyEdit, ArticleDetailActivity.this);
                            replyDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        AppUtils.showToast(ArticleDetailActivity.this, "评论失败!请稍后再试");
                    }
                });
    }

    /**
     * Opens a bottom sheet listing the replies of one comment, with its own input box and
     * load-more paging, using the replyAdapter that the caller has just created. Sizes come from
     * the screen height: on a 2000 px screen the content height is 1800 and the second setExpanded
     * value is 1500.
     */
    private CommentAdapter showReplyDialog(int commentCount) {
        replyDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.select_more_comment))
                .setHeader(R.layout.comment_other_header)
                .setContentHeight((int) (AppUtils.screenHeight * 0.9)).setExpanded(false, (int) (AppUtils.screenHeight * 0.75))
                .create();
        replyDialog.show();
        replyEdit = (EditText) replyDialog.findViewById(R.id.et);
        RecyclerView recyclerView = (RecyclerView) replyDialog.findViewById(R.id.recycler);
        View publishBtn = replyDialog.findViewById(R.id.btn_publish);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyContent = replyEdit.getText().toString();
                if (!TextUtils.isEmpty(replyContent)) {
                    // The reply goes to the reply the user last tapped (stored as the input's
                    // tag), or else to the parent comment.
                    String cid = parentCommentId;
                    if (replyEdit.getTag() != null && replyEdit.getTag() instanceof String) {
                        cid = (String) replyEdit.getTag();
                    }
                    // A reply from this dialog reloads the article and closes the dialog.
                    sendReply(replyContent, cid, true, true);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(ArticleDetailActivity.this);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo.ResultEntity.DataEntity resultEntity = (CommentInfo.ResultEntity.DataEntity)
                        adapter.getData().get(position);
                if (!UserSession.getUserId().equals(resultEntity.getUser_id())) {
                    replyEdit.setFocusable(true);
                    replyEdit.setFocusableInTouchMode(true);
                    replyEdit.requestFocus();
                    AppUtils.showKeyboard(replyEdit, ArticleDetailActivity.this);
                    replyEdit.setHint("回复" + resultEntity.getName() + ": ");
                    // The tapped reply's id is kept as the input's tag until the user taps another
                    // reply; each new dialog has a fresh input with no tag.
                    replyEdit.setTag(resultEntity.getId());
                }
            }
        });
        replyAdapter.setOnItemChildClickListener(this);
        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // network type 0: no connection
                if (AppUtils.getNetworkType(ArticleDetailActivity.this) == 0) {
                    replyAdapter.loadMoreFail();
                } else if (replyPageNum >= replyPageCount) {
                    replyAdapter.loadMoreEnd();
                } else {
                    commentLoading = true;
                    replyPageNum++;
                    loadReplies(parentCommentId);
                }
            }
        }, recyclerView);
        // Load-more is requested when four items remain below the visible ones.
        replyAdapter.setPreLoadNumber(4);
        replyAdapter.disableLoadMoreIfNotFullPage();
        TextView tvCommentTitle = (TextView) replyDialog.findViewById(R.id.tv_comment_title);
        replyDialog.findViewById(R.id.iv_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDialog != null) {
                    replyDialog.dismiss();
                }
            }
        });
        // The title uses the child_total count passed in, for example 5 gives "5条评论".
        tvCommentTitle.setText(commentCount + "条评论");
        return replyAdapter;
    }

    /**
     * Requests page replyPageNum of the replies under parentId. The first page replaces the list
     * and later pages are appended. A body without data leaves the list and the load-more state as
     * they are.
     */
    private void loadReplies(String parentId) {
        ApiClient.getApi().getCommentReplies(ApiParams.commentReplyListParams(parentId, replyPageNum)).enqueue(
                new Callback<CommentInfo>() {
                    @Override
                    public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                        CommentInfo body = response.body();
                        LogUtils.debug("onResponse --" + Thread.currentThread().getName());
                        if (body != null && body.getResult() != null && body.getResult().getData() != null) {
                            CommentInfo.ResultEntity result = body.getResult();
                            // replyPageCount is raised only when more than one page is reported,
                            // so a single page ends paging after page 1.
                            if (result.getAll_page() > 1) {
                                replyPageCount = result.getAll_page();
                            }
                            if (replyPageNum >= replyPageCount) {
                                replyAdapter.loadMoreEnd(true);
                            } else {
                                replyAdapter.loadMoreComplete();
                            }
                            if (replyPageNum > 1) {
                                replyAdapter.addData(result.getData());
                            } else {
                                replyAdapter.setNewData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentInfo> call, Throwable t) {
                        AppUtils.showToast(ArticleDetailActivity.this, "评论失败!请稍后再试");
                    }
                });
    }

    /**
     * Shares the article as a web page with its title, content, share URL and image as the
     * thumbnail. Before the article loads this returns null.
     */
    @Override
    public com.bilibili.socialize.share.core.shareparam.BaseShareParam createShareParam(ShareHelper helper, SocializeMedia medium) {
        com.bilibili.socialize.share.core.shareparam.ShareParamWebPage shareItem = null;
        if (article != null) {
            shareItem = new com.bilibili.socialize.share.core.shareparam.ShareParamWebPage(article.getTitle(),
                    article.getContent(), article.getShare_url());
            shareItem.setThumb(new ShareImage(article.getImg()));
        }
        return shareItem;
    }
}
