/*
 * Shows one article screen. A detail request fills a header with the article body, an optional
 * linked goods item, seller info and like/favorite state, while a second paged request fills the
 * comment list below it. The comment adapter drives the outer list and hosts the header view,
 * which holds a non-scrolling inner list for the article body. Paging state for top-level comments
 * and for replies lives in fields that both the load-more listeners and the response callbacks
 * change. Praise, favorite and follow send a "0" or "1" status and update the cached article or
 * seller only after the server reports success.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.f.m;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnDismissListener;
import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ArticleDetailInfo;
import com.xg.taoctside.bean.ArticleInfo;
import com.xg.taoctside.bean.CommentInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.NewArticleDetailInfo;
import com.xg.taoctside.bean.PictureSize;
import com.xg.taoctside.bean.RecommendInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.social.ShareHelper;
import com.xg.taoctside.ui.BaseShareActivity;
import com.xg.taoctside.ui.adapter.ArticleDetailAdapter;
import com.xg.taoctside.ui.adapter.CommentAdapter;
import com.xg.taoctside.util.ActivityStack;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.util.StatusBarUtil;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One click handler serves both the ButterKnife-bound buttons and the header views wired by hand
 * in initHeaderView. The item click listener serves the outer comment list. The item child click
 * listener serves both the outer list and the reply dialog's list. The ViewPager interfaces are
 * implemented with empty bodies.
 */
public class NewArticleDetailActivity extends BaseShareActivity implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    ImageView avatarView;
    TextView userNameView, realNameAuthView, creditView, followButton;
    private RecyclerView headerRecyclerView;
    private ArticleDetailAdapter articleAdapter;
    private View goodsLayout;
    TextView priceView;
    /**
     * First entry of the article's goods_list, set only when that list is non-empty. When it is
     * non-null, the payment button and the goods card open this item's detail page instead of
     * sharing.
     */
    private ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity goods;
    private TextView titleView;
    private TextView timeView;
    private TextView visitView;
    private ImageView goodsImageView;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    @BindView(R.id.btn_payment)
    TextView btnPayment;
    /**
     * Filled from the detail response and null until one succeeds. Share, praise and favorite all
     * read it, so most of them check it for null first.
     */
    private RecommendInfo.ResultEntity.GoodsListEntity article;
    /**
     * Seller of the article, taken from the same detail response. Follow, chat and profile
     * navigation read it, and requestFollow changes its follow flag in place.
     */
    private UserInfo.ResultEntity seller;

    @BindView(R.id.iv_top_header_ico)
    ImageView ivTopHeaderIco;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    private View headerView;
    private TextView commentCountView;
    @BindView(R.id.recycler)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.iv_fav)
    ImageView ivFav;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    private CommentAdapter commentAdapter;

    private DialogPlus commentDialog;
    private EditText commentEditText;
    /**
     * Set to true when a load-more page is requested, and cleared only by the two loadComments
     * callbacks.
     */
    private boolean isLoading;

    private m<String, PictureSize> pictureSizeCache = new m<>();
    /**
     * Paging for top-level comments, where pages start at 1. totalPages changes only when the
     * server reports more than one page, so a response with all_page of 1 leaves the previous
     * value in place.
     */
    private int currentPage = 1, commentTotal = 0, totalPages = 1;

    /**
     * Paging for the reply dialog. These values are reset to page 1 of 1 each time a reply list is
     * opened from a comment.
     */
    private int subCommentTotal = 0, subCommentPage = 1, subCommentTotalPages = 1;
    /**
     * Id of the top-level comment whose replies are shown in the reply dialog. A reply is sent to
     * this id unless a specific reply was tapped first.
     */
    private String parentCommentId;
    private CommentAdapter childCommentAdapter;
    private DialogPlus replyDialog;
    private EditText replyEditText;
    private String articleId;
    @BindView(R.id.ll_layout_but)
    LinearLayout mButtonLayout;
    @BindView(R.id.progress)
    CircleProgressView mProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_article_detail;
    }

    /**
     * The comment adapter must exist before initHeaderView runs, because the header is attached to
     * it. It is then set on the list before the load-more listener is registered against that
     * list.
     */
    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main_toolbar_color), 0);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter();
        initHeaderView();
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with currentPage 2 and totalPages 3, page 3 is requested. On the next
                // scroll, 3 >= 3 ends load-more without a request.
                if (currentPage >= totalPages) {
                    commentAdapter.loadMoreEnd(true);
                } else {
                    isLoading = true;
                    currentPage += 1;
                    loadComments();
                }
            }
        }, mRecyclerView);
    }

    /**
     * Builds the header only once, guarded by the null check. The structure has two levels:
     * headerView sits on top of the comment list and holds the inner article list, and previewView
     * (title, seller, price) is the inner list's own header. The header starts hidden and is shown
     * when the detail response arrives.
     */
    private void initHeaderView() {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_new_article_detail, null);
            commentAdapter.setHeaderView(headerView);
            headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_content);
            headerRecyclerView.setHasFixedSize(true);
            // Vertical scrolling is turned off here and nested scrolling is disabled below, so the
            // inner list lays out at full height. All scrolling then happens in the outer comment
            // list.
            WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            headerRecyclerView.setLayoutManager(manager);
            headerRecyclerView.setFocusableInTouchMode(false);
            headerRecyclerView.setNestedScrollingEnabled(false);
            // The adapter starts with no data; the detail response supplies the article blocks
            // later.
            articleAdapter = new ArticleDetailAdapter(null);
            headerRecyclerView.setAdapter(articleAdapter);
            View previewView = View.inflate(this, R.layout.header_preview, null);
            titleView = (TextView) previewView.findViewById(R.id.tv_title);
            articleAdapter.setHeaderView(previewView);
            avatarView = (ImageView) previewView.findViewById(R.id.iv_ava);
            userNameView = (TextView) previewView.findViewById(R.id.tv_user_name);
            followButton = (TextView) previewView.findViewById(R.id.btn_follow);
            followButton.setOnClickListener(this);
            realNameAuthView = (TextView) previewView.findViewById(R.id.tv_smrz);
            creditView = (TextView) previewView.findViewById(R.id.tv_zmxy);
            priceView = (TextView) previewView.findViewById(R.id.tv_price);
            previewView.findViewById(R.id.btn_user_rootv).setOnClickListener(this);


            timeView = (TextView) headerView.findViewById(R.id.tv_time);
            visitView = (TextView) headerView.findViewById(R.id.tv_visit);
            goodsImageView = (ImageView) headerView.findViewById(R.id.iv_img);
            goodsNameView = (TextView) headerView.findViewById(R.id.tv_titlev2);
            goodsPriceView = (TextView) headerView.findViewById(R.id.tv_pricev2);
            goodsLayout = headerView.findViewById(R.id.goods_rv);
            goodsLayout.setOnClickListener(this);

            commentCountView = (TextView) headerView.findViewById(R.id.tv_comment);
            ImageView userAvatarView = (ImageView) headerView.findViewById(R.id.iv_hh_ava);
            // Uses the logged-in user's own avatar for the row next to the comment entry, not the
            // seller's.
            ImageLoader.displayRounded(this, UserSession.getHeadPortrait(),
                    R.mipmap.ico_no_login, R.mipmap.ico_no_login, userAvatarView);
            headerView.findViewById(R.id.btn_comment).setOnClickListener(this);
            // Keeps the header visible when the empty-comments view is shown, so the article stays
            // on screen even with no comments.
            commentAdapter.setHeaderFooterEmpty(true, true);
            headerView.setVisibility(View.GONE);
        }
    }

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

    private void loadArticleDetail() {
        // Only this detail request is asynchronous here. Right after enqueueing it, the comment
        // list is restarted at page 1, so the two callbacks can finish in either order.
        ApiClient.getApi().getNewArticleDetail(ApiParams.articleUserParams(articleId)).enqueue(new Callback<NewArticleDetailInfo>() {
            @Override
            public void onResponse(Call<NewArticleDetailInfo> call, Response<NewArticleDetailInfo> response) {
                // The button bar, the header and the hidden spinner are shown for any HTTP
                // response. Content is filled only when the body and its result are present.
                mButtonLayout.setVisibility(View.VISIBLE);
                hideProgress();
                headerView.setVisibility(View.VISIBLE);
                NewArticleDetailInfo info = response.body();
                if (info != null && info.getResult() != null) {
                    NewArticleDetailInfo.ResultEntity result = info.getResult();
                    article = result.getArticle();
                    seller = result.getSeller();
                    // 解析article content
                    List<ArticleInfo> infos = null;
                    // content_json is preferred and parsed into a list of blocks. Plain content is
                    // wrapped as a single block built with type 1. If both are empty, infos stays
                    // null and the inner list is cleared.
                    if (!TextUtils.isEmpty(article.getContent_json())) {
                        infos = JsonUtils.fromJsonList(article.getContent_json(), ArticleInfo.class);
                    } else if (!TextUtils.isEmpty(article.getContent())) {
                        infos = new ArrayList<>();
                        ArticleInfo articleInfo = new ArticleInfo(1);
                        articleInfo.setContent(article.getContent());
                        infos.add(articleInfo);
                    }
                    articleAdapter.setNewData(infos);

                    titleView.setText(article.getTitle());
                    List<ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity> goods_list = article.getGoods_list();
                    // With goods, the payment button reads as a buy action and the goods card
                    // shows the first item. Without goods, the same button becomes a share action
                    // and the card is hidden. onClick follows the same split.
                    if (goods_list != null && goods_list.size() > 0) {
                        goods = goods_list.get(0);
                        goodsLayout.setVisibility(View.VISIBLE);
                        btnPayment.setVisibility(View.VISIBLE);
                        btnPayment.setText("前去购买");
                        goodsNameView.setText(goods.getName());
                        goodsPriceView.setText("¥" + goods.getSell_price());
                        ImageLoader.display(NewArticleDetailActivity.this, goods.getImg(), goodsImageView);
                    } else {
                        btnPayment.setText("分享");
                        goodsLayout.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);
                    }
                    visitView.setText(article.getVisit() + "阅读");
                    timeView.setText(article.getCreate_time());
                    if (seller != null) {
                        String userId = UserSession.getUserId();
                        // The follow button is hidden when the seller has no id or is the current
                        // user. Otherwise it is drawn from the seller's is_follow value.
                        if (TextUtils.isEmpty(seller.getId()) || seller.getId().equals(userId)) {
                            // 自己 无需关注
                            followButton.setVisibility(View.GONE);
                        } else {
                            followButton.setVisibility(View.VISIBLE);
                            updateFollowButton(seller.getIs_follow());
                        }
                        // Skips starting image loads for an activity that is already finishing.
                        // The seller's avatar is loaded into both the header and the top bar.
                        if (!isFinishing()) {
                            ImageLoader.displayRounded(NewArticleDetailActivity.this, seller.getHead_ico(),
                                    R.mipmap.ico_no_login, R.mipmap.ico_no_login, avatarView);
                            ImageLoader.displayRounded(NewArticleDetailActivity.this, seller.getHead_ico(),
                                    R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivTopHeaderIco);
                        }
                        userNameView.setText(seller.getSeller_name());
                        tvTopTitle.setText(seller.getSeller_name());

                        // The seller's open_status decides the real-name auth label.
                        UserSession.showAuthStatusIcon(seller.getOpen_status(), realNameAuthView,
                                NewArticleDetailActivity.this);
                    }

                    // Only a value of exactly 1 counts as set. Any other value shows the unset
                    // icon.
                    ivFav.setImageResource(article.getIs_favorite() == 1 ? R.mipmap.ico_faved : R.mipmap.ico_fav);
                    ivPraise.setImageResource(article.getIs_praise() == 1 ? R.mipmap.ico_detail_zaned : R.mipmap.ico_detail_zan);
                }
            }

            @Override
            public void onFailure(Call<NewArticleDetailInfo> call, Throwable throwable) {
                mButtonLayout.setVisibility(View.VISIBLE);
                hideProgress();
            }
        });
        // Resetting to page 1 makes the comment response replace the list rather than append to
        // it. This is what lets a reload after posting show fresh comments.
        currentPage = 1;
        loadComments();
    }

    /**
     * A status of 1 draws the gray "followed" style. Every other value draws the red style that
     * invites a follow.
     */
    private void updateFollowButton(int status) {
        if (status == 1) {
            followButton.setText(getString(R.string.follow_suc));
            followButton.setBackgroundResource(R.drawable.shape_stroke_gray);
            followButton.setTextColor(ContextCompat.getColor(this, R.color.gray_808080));
        } else {
            followButton.setText(getString(R.string.follow_ing));
            followButton.setBackgroundResource(R.drawable.shape_main_red_stroke);
            followButton.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        }
    }

    private void loadComments() {
        // Requests the page held in currentPage. The same callback serves the first load, reloads,
        // and every load-more page.
        ApiClient.getApi().getArticleComments(ApiParams.articleCommentsParams(articleId, currentPage)).enqueue(new Callback<CommentInfo>() {

            @Override
            public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                CommentInfo info = response.body();
                isLoading = false;
                if (info != null) {
                    CommentInfo.ResultEntity result = info.getResult();
                    if (result == null) {
                        showEmptyComments();
                    } else {
                        // An empty page installs the empty view but does not return. Totals,
                        // paging state and the count label are still updated, and the empty list
                        // is still applied.
                        if (result.getData() == null || result.getData().size() < 1) {
                            showEmptyComments();
                        }
                        commentTotal = result.getAll_total();
                        // Example: all_page 4 sets totalPages to 4. all_page 1 or 0 leaves
                        // totalPages unchanged.
                        if (result.getAll_page() > 1) {
                            totalPages = result.getAll_page();
                        }
                        // On the last page, the adapter's load-more end view is hidden and the
                        // detail_footer layout is set as the list footer instead.
                        if (currentPage >= totalPages) {
                            commentAdapter.loadMoreEnd(true);
                            commentAdapter.setFooterView(View.inflate(NewArticleDetailActivity.this, R.layout.detail_footer, null));
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                        // The label reads "好货评论" followed by the total in parentheses. For
                        // example, 12 comments shows (12) in gray.
                        SpanBuilder.create("好货评论").append("(" + commentTotal + ")")
                                .setForegroundColor(ContextCompat.getColor(NewArticleDetailActivity.this, R.color.gray_808080))
                                .into(commentCountView);
                        // Page 1 replaces the list, which covers both the first load and reloads.
                        // Later pages are appended.
                        if (currentPage > 1) {
                            commentAdapter.addData(result.getData());
                        } else {
                            commentAdapter.setNewData(result.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentInfo> call, Throwable throwable) {
                isLoading = false;
                if (currentPage > 1) {
                    currentPage--;
                    commentAdapter.loadMoreFail();
                }
                showEmptyComments();
                LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    private void showEmptyComments() {
        View view = View.inflate(this, R.layout.empty_comment_list, null);
        commentAdapter.setEmptyView(view);
    }

    private void hideProgress() {
        // The null check covers a call that arrives after the view binding is gone.
        if (mProgress != null) {
            mProgress.stopProgress();
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife binds the ids listed here. btn_user_rootv, btn_follow, btn_comment and goods_rv
     * reach this method through setOnClickListener(this) in initHeaderView.
     */
    @OnClick({R.id.iv_back, R.id.rv_chat, R.id.btn_payment, R.id.btn_jump_cart, R.id.btn_top_share, R.id.zan_rv, R.id.btn_fav_rv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rv_chat:
                Navigator.openPrivateChat(this, seller);
                break;
            case R.id.btn_user_rootv:
                if (seller != null && seller.getId() != null) {
                    // The profile page is opened in "other user" mode unless the seller's id
                    // matches the logged-in user's id.
                    boolean isOtherUser = !(seller.getId().equals(UserSession.getUserId()));
                    Navigator.openPersonalHomePage(this, isOtherUser, seller);
                }
                break;
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.btn_comment:
                // A null parent id makes the dialog post a top-level comment, and true reloads the
                // page once it is sent.
                showCommentDialog(null, null, true);
                break;
            case R.id.btn_fav_rv:
                // 收藏
                toggleFavorite();
                break;
            case R.id.btn_jump_cart:
                ActivityStack.getInstance().popToActivity(MainActivity.class, this);
                break;
            case R.id.btn_payment:
                // Matches the label set in the detail response. With goods the button opens the
                // goods detail, otherwise it shares the article.
                if (goods != null) {
                    Navigator.openDetail(this, goods.getId());
                } else {
                    if (article != null) {
                        share(view, true);
                    }
                }
                break;
            case R.id.btn_top_share:
                if (article != null) {
                    share(view, true);
                }
                break;
            case R.id.btn_follow:
                // With a null seller, this falls into the unfollow branch. After confirmation,
                // requestFollow returns at once because there is no seller. Unfollowing always
                // asks for confirmation first, while following is sent at once.
                if (UserSession.isLogin()) {
                    if (seller != null && seller.getIs_follow() != 1) {
                        // 未关注 去关注
                        requestFollow("0");
                    } else {
                        DialogUtils.showConfirmDialog(this, "确定不再关注Ta了吗?", null,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        requestFollow("1");
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else {
                    Navigator.requireLogin(this);
                }
                break;
            case R.id.zan_rv:
                // 点赞
                togglePraise();
                break;
            case R.id.goods_rv:
                if (goods != null) {
                    Navigator.openDetail(this, goods.getId());
                }
                break;
        }
    }


    /**
     * "0" asks to praise and "1" asks to cancel. With a null article, the else branch sends "1".
     */
    private void togglePraise() {
        if (UserSession.isLogin()) {
            if (article != null && article.getIs_praise() != 1) {
                // 未点赞  去点赞
                requestPraise("0");
            } else {
                // 取消点赞
                requestPraise("1");
            }
        } else {
            Navigator.requireLogin(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.a();
    }

    private void requestPraise(final String status) {
        // The channel is null when the article has not loaded. articleId is used as the record id
        // either way.
        String channel = article == null ? null : article.getChannel();
        ApiClient.getApi().praise(ApiParams.channelRidCancelParams(channel, articleId, status)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(NewArticleDetailActivity.this, response.body())) {
                    if (ApiClient.isSuccess(NewArticleDetailActivity.this, response.body())) {
                        // The icon and the cached flag change only after success. No counter is
                        // kept for praise, unlike favorites.
                        if ("0".equals(status)) {
                            // 点赞
                            article.setIs_praise(1);
                            ivPraise.setImageResource(R.mipmap.ico_detail_zaned);
                        } else {
                            // 取消点赞
                            if (article != null) {
                                article.setIs_praise(0);
                            }
                            ivPraise.setImageResource(R.mipmap.ico_detail_zan);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable throwable) {
                AppUtils.showToast(NewArticleDetailActivity.this, "网络连接断开，请检查网络设置");
            }
        });
    }

    /**
     * Follows the same rule as praise: "0" favorites and "1" removes the favorite, and a null
     * article takes the remove branch.
     */
    private void toggleFavorite() {
        if (UserSession.isLogin()) {
            if (article != null && article.getIs_favorite() != 1) {
                // 未收藏  去收藏
                requestFavorite("0");
            } else {
                // 取消收藏
                requestFavorite("1");
            }
        } else {
            Navigator.requireLogin(this);
        }
    }

    private void requestFavorite(final String status) {
        String channel = article == null ? null : article.getChannel();
        ApiClient.getApi().favoriteArticle(ApiParams.channelRidParams(channel, articleId, status))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(NewArticleDetailActivity.this, response.body())) {
                            // The count is adjusted locally and not fetched again. For example, a
                            // favorite count of 5 becomes 6 after favoriting, or 4 after removing.
                            // With a null article it starts from 0 and is not stored.
                            int favCount = article == null ? 0 : article.getFavorite();
                            if ("0".equals(status)) {
                                // 收藏
                                favCount++;
                                if (article != null) {
                                    article.setIs_favorite(1);
                                    article.setFavorite(favCount);
                                    ivFav.setImageResource(R.mipmap.ico_faved);
                                }

                            } else {
                                // 取消收藏
                                favCount--;
                                if (article != null) {
                                    article.setFavorite(favCount);
                                    article.setIs_favorite(0);
                                    ivFav.setImageResource(R.mipmap.ico_fav);
                                }
                            }
                            // Shows the server's own message from the result after any successful
                            // toggle.
                            AppUtils.showToast(NewArticleDetailActivity.this, response.body().getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable throwable) {
                        AppUtils.showToast(NewArticleDetailActivity.this, "网络连接断开，请检查网络设置");
                    }
                });
    }

    private void requestFollow(final String status) {
        // Without a seller there is no user id to follow, so no request is made.
        if (seller == null) {
            return;
        }
        ApiClient.getApi().followUser(ApiParams.followParams(seller.getId(), status))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(NewArticleDetailActivity.this, response.body())) {
                            // The cached is_follow value is updated first, and the button is then
                            // redrawn from that cached value.
                            if ("0".equals(status)) {
                                // 关注
                                if (seller != null) {
                                    seller.setIs_follow(1);
                                }

                            } else {
                                // 取消关注
                                if (seller != null) {
                                    seller.setIs_follow(0);
                                }
                            }
                            updateFollowButton(seller.getIs_follow());
                            AppUtils.showToast(NewArticleDetailActivity.this, response.body().getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable throwable) {
                        AppUtils.showToast(NewArticleDetailActivity.this, "网络连接断开，请检查网络设置");
                    }
                });
    }

    /**
     * These ViewPager callbacks and transformPage have empty bodies, so page events have no effect
     * on this screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void transformPage(View page, float position) {

    }

    /**
     * Tapping your own comment does nothing. For someone else's comment, the reply reloads the
     * page only when no child replies are loaded yet, so that the first reply appears under it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo.ResultEntity.DataEntity comment = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        // 如果不是自己的评论
        if (!UserSession.getUserId().equals(comment.getUser_id())) {
            boolean reloadData = comment.getChild() == null || comment.getChild().size() < 1;
            showCommentDialog(comment.getName(), comment.getId(), reloadData);
        }
    }

    /**
     * This also receives child clicks from the reply dialog's adapter, because showReplyDialog
     * registers this activity there. The position then indexes that adapter's data.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo.ResultEntity.DataEntity parentComment = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_comment_tip:
                // The order matters. The adapter must be new before showReplyDialog binds it.
                // parentCommentId must be set before loadSubComments and before any publish in the
                // dialog reads it.
                subCommentPage = 1;
                subCommentTotalPages = 1;
                childCommentAdapter = new CommentAdapter();
                showReplyDialog(parentComment.getChild_total());
                parentCommentId = parentComment.getId();
                loadSubComments(parentCommentId);

                break;

            case R.id.comment_rv1:
                // Replies to the first loaded child of the comment, unless that child is the
                // user's own. The page is not reloaded afterwards.
                if (parentComment.getChild() != null && parentComment.getChild().size() > 0) {
                    CommentInfo.ResultEntity.DataEntity.ChildEntity childComment = parentComment.getChild().get(0);
                    if (!UserSession.getUserId().equals(childComment.getUser_id())) {
                        showCommentDialog(childComment.getName(), childComment.getId(), false);
                    }
                }
                break;
        }
    }

    /**
     * A new bottom dialog is built on every call. ADJUST_PAN keeps the input visible above the
     * keyboard.
     */
    public void showCommentDialog(String replyUser, final String parentId, final boolean reloadData) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        commentDialog = DialogPlus.newDialog(this).setGravity(Gravity.BOTTOM).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                QMUIKeyboardHelper.hideKeyboard(commentEditText);
            }
        }).setContentHolder(new ViewHolder(R.layout.add_comment)).create();
        commentEditText = (EditText) commentDialog.findViewById(R.id.et);
        TextView btnPublish = (TextView) commentDialog.findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String content = commentEditText.getText().toString();
                // Empty text is ignored. A missing parentId posts a top-level comment. Otherwise
                // it sends a reply and leaves the reply dialog open.
                if (!TextUtils.isEmpty(content)) {
                    if (TextUtils.isEmpty(parentId)) {
                        sendComment(content, reloadData);
                    } else {
                        sendReply(content, parentId, reloadData, false);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(replyUser)) {
            commentEditText.setHint("回复" + replyUser + ":");
        }
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        commentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the back key continue to normal handling after the dialog
                // is dismissed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    commentDialog.dismiss();
                }
                return false;
            }
        });
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's done key, only closes the dialog. It
                // does not publish.
                commentDialog.dismiss();
                return false;
            }
        });
        QMUIKeyboardHelper.showKeyboard(commentEditText, true);
        commentDialog.show();
    }

    private void sendComment(String content, final boolean reloadData) {
        // The dialog is closed and the keyboard hidden for any HTTP response. The server's message
        // is toasted only on success.
        ApiClient.getApi().commentArticle(ApiParams.articleCommentParams(articleId, content))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(NewArticleDetailActivity.this, response.body())) {
                            AppUtils.showToast(NewArticleDetailActivity.this, response.body().getResult().getMsg());
                        }
                        if (commentDialog != null) {
                            commentDialog.dismiss();
                        }
                        QMUIKeyboardHelper.hideKeyboard(commentEditText);
                        // Only top-level comments and some replies reload the page. The reload
                        // starts the comment list again from page 1.
                        if (reloadData) {
                            loadArticleDetail();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable throwable) {
                        AppUtils.showToast(NewArticleDetailActivity.this, "评论失败!请稍后再试");
                    }
                });
    }

    /**
     * closeReplyDialog is true only from the reply dialog's own publish button. That path also
     * hides its keyboard and dismisses replyDialog, which must therefore exist.
     */
    private void sendReply(String replyContent, final String parentId, final boolean reloadData, final boolean closeReplyDialog) {
        ApiClient.getApi().replyComment(ApiParams.replyCommentParams(parentId, replyContent))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(NewArticleDetailActivity.this, response.body())) {
                            AppUtils.showToast(NewArticleDetailActivity.this, response.body().getResult().getMsg());
                        }
                        if (commentDialog != null) {
                            commentDialog.dismiss();
                        }
                        if (reloadData) {
                            loadArticleDetail();
                        }
                        if (closeReplyDialog) {
                            // 隐藏键盘
                            AppUtils.hideKeyboard(replyEditText, NewArticleDetailActivity.this);
                            // 关闭底部回复弹窗
                            replyDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable throwable) {
                        AppUtils.showToast(NewArticleDetailActivity.this, "评论失败!请稍后再试");
                    }
                });
    }

    /**
     * Relies on childCommentAdapter being assigned before the call. Example: with a screen height
     * of 1920, the content height is 1728 and the initially expanded height is 1440.
     */
    private CommentAdapter showReplyDialog(int replyCount) {


        replyDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.select_more_comment))
                .setHeader(R.layout.comment_other_header)
                .setContentHeight((int) (AppUtils.screenHeight * 0.9))
                .setExpanded(false, (int) (AppUtils.screenHeight * 0.75)).create();
        replyDialog.show();
        replyEditText = (EditText) replyDialog.findViewById(R.id.et);
        RecyclerView recyclerView = (RecyclerView) replyDialog.findViewById(R.id.recycler);
        View btnPublish = replyDialog.findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyContent = replyEditText.getText().toString();
                if (!TextUtils.isEmpty(replyContent)) {
                    // The default target is the opened top-level comment. A tapped reply stores
                    // its id in the edit text's tag, which then redirects the reply to it.
                    String parentId = parentCommentId;
                    // 回复二级评论
                    if (replyEditText.getTag() != null && replyEditText.getTag() instanceof String) {
                        parentId = (String) replyEditText.getTag();
                    }
                    sendReply(replyContent, parentId, true, true);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        manager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(childCommentAdapter);
        childCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo.ResultEntity.DataEntity comment = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
                // 不是自己的评论
                if (!UserSession.getUserId().equals(comment.getUser_id())) {
                    // 弹出键盘
                    replyEditText.setFocusable(true);
                    replyEditText.setFocusableInTouchMode(true);
                    replyEditText.requestFocus();
                    AppUtils.showKeyboard(replyEditText, NewArticleDetailActivity.this);
                    replyEditText.setHint("回复" + comment.getName() + ": ");
                    replyEditText.setTag(comment.getId());
                }
            }
        });
        childCommentAdapter.setOnItemChildClickListener(this);
        childCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 0: no network connection
                if (AppUtils.getNetworkType(NewArticleDetailActivity.this) == 0) {
                    childCommentAdapter.loadMoreFail();
                } else {
                    // Same scheme as the top-level list. For example, page 1 of 1 ends load-more,
                    // while page 1 of 3 requests page 2.
                    if (subCommentPage >= subCommentTotalPages) {
                        childCommentAdapter.loadMoreEnd();
                    } else {
                        isLoading = true;
                        subCommentPage += 1;
                        loadSubComments(parentCommentId);
                    }
                }
            }
        }, recyclerView);
        // Load-more fires once the list is scrolled to within four items of its end.
        childCommentAdapter.setPreLoadNumber(4);
        // Turns load-more off while the items do not fill a full page.
        childCommentAdapter.disableLoadMoreIfNotFullPage();
        TextView tvTitle = (TextView) replyDialog.findViewById(R.id.tv_comment_title);
        ImageView ivClose = (ImageView) replyDialog.findViewById(R.id.iv_btn_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDialog != null) {
                    replyDialog.dismiss();
                }
            }
        });
        // The title uses the child_total passed in from the parent comment, not the count returned
        // by the reply request.
        tvTitle.setText(replyCount + "条评论");
        return childCommentAdapter;
    }

    private void loadSubComments(String parentCommentId) {
        // Requests the page held in subCommentPage. Responses with no data are ignored, and a
        // failure only shows a toast.
        ApiClient.getApi().getCommentReplies(ApiParams.commentReplyListParams(parentCommentId, subCommentPage))
                .enqueue(new Callback<CommentInfo>() {
                    @Override
                    public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                        CommentInfo info = response.body();
                        LogUtils.debug("onResponse --" + Thread.currentThread().getName());
                        if (info != null && info.getResult() != null && info.getResult().getData() != null) {
                            CommentInfo.ResultEntity result = info.getResult();
                            if (result.getAll_page() > 1) {
                                subCommentTotalPages = result.getAll_page();
                            }
                            if (subCommentPage >= subCommentTotalPages) {
                                childCommentAdapter.loadMoreEnd(true);
                                // 到最后一页
                            } else {
                                childCommentAdapter.loadMoreComplete();
                            }
                            // Page 1 replaces the dialog's list and later pages are appended, the
                            // same as for top-level comments.
                            if (subCommentPage > 1) {
                                childCommentAdapter.addData(result.getData());
                            } else {
                                childCommentAdapter.setNewData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentInfo> call, Throwable throwable) {
                        AppUtils.showToast(NewArticleDetailActivity.this, "评论失败!请稍后再试");
                    }
                });
    }

    @Override
    public BaseShareParam createShareParam(ShareHelper shareHelper, SocializeMedia socializeMedia) {
        ShareParamWebPage shareParam = null;
        if (article != null) {
            shareParam = new ShareParamWebPage(article.getTitle(), article.getContent(), article.getShare_url());
            shareParam.setThumb(new ShareImage(article.getImg()));
        }
        return shareParam;
    }
}
