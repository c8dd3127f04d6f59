/*
 * Shows a goods item's introduction header (rich content blocks or plain text, create time, praise
 * and favorite counts) above a paged list of its comments, and lets the user post comments and
 * replies. newInstance packs the goods id and entity into the arguments; afterViewCreated reads
 * them, binds the header through bindGoodsDetail and then fetches the current comment page through
 * loadOnActivityCreated. Tapping a comment, or the first child of one, opens a bottom input dialog
 * from showCommentDialog, which calls publishComment when no reply id is given and publishReply
 * otherwise. Tapping "view more" on a comment builds a separate reply dialog with its own adapter
 * and page counters (replyPage, replyTotalPages, currentCommentId), which loadReplies advances
 * page by page. initHeader is guarded so it builds the header only once, and both initView and
 * bindGoodsDetail call it.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ArticleInfo;
import com.xg.taoctside.bean.CommentInfo;
import com.xg.taoctside.bean.DetailInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.ArticleDetailAdapter;
import com.xg.taoctside.ui.adapter.CommentAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.JsonUtils;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 详情简介
 */
public class BriefIntroductionFragment extends BaseListFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView introView;
    private TextView payTimeView;
    private TextView favView, followView;
    private View headerView;
    private ArticleDetailAdapter articleAdapter;
    private RecyclerView headerRecycler;
    private CommentAdapter commentAdapter;
    /**
     * Total comment count from the latest comment response's all_total, shown in the header title.
     */
    private int commentTotal = 0;
    /**
     * Input field of the reply dialog; its tag may hold the id of a specific reply, which the
     * dialog's publish button targets instead of currentCommentId.
     */
    private EditText commentDialogInput;
    /**
     * Taken from the arguments; every comment fetch and new top-level comment is sent for this
     * goods id.
     */
    private String goodsId;

    /**
     * Reply-dialog paging, reset to 1 each time the dialog is opened; replyTotalPages is raised
     * only when the server reports more than one page.
     */
    private int replyPage = 1;
    private int replyTotalPages = 1;
    /**
     * Recreated each time the reply dialog opens, so replies from an earlier comment are not
     * carried over.
     */
    private CommentAdapter replyAdapter;
    private DialogPlus replyDialog;
    /**
     * Top-level comment whose replies the dialog lists; the default reply target when the dialog
     * input carries no String tag.
     */
    private String currentCommentId;
    /**
     * Input of the most recent comment popup; the popup's dismiss listener reads this field to
     * hide the keyboard.
     */
    private EditText replyInput;
    /**
     * Latest bottom comment dialog, closed when the keyboard hides and after each comment or reply
     * response.
     */
    private DialogPlus commentPopup;
    TextView tvCommentCount;

    /**
     * The goods entity travels as a Serializable argument so the header can be bound from it
     * without another request.
     */
    public static BriefIntroductionFragment newInstance(String goodsId,
                                                        DetailInfo.ResultEntity.GoodsEntity goods) {
        BriefIntroductionFragment fragment = new BriefIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("goodsId", goodsId);
        args.putSerializable("goods", goods);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brief_introduction;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mRefreshLayout.a(false);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        if (!isHome) {
            mRefreshLayout.a(false);
        }

        // commentAdapter must exist before initHeader, which attaches the header view to it.
        commentAdapter = new CommentAdapter();

        initHeader();

        mRecyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);

        // 键盘收起时关闭评论框
        QMUIKeyboardHelper.setVisibilityEventListener((Activity) context, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isVisibility) {
                if (!isVisibility && commentPopup != null) {
                    commentPopup.dismiss();
                }
            }
        });

    }

    /**
     * Inflates the header and wires its views only while headerView is null; later calls leave the
     * existing views and adapters in place.
     */
    private void initHeader() {
        if (headerView == null) {
            headerView = View.inflate(context, R.layout.brief_introduction_header, null);
            commentAdapter.setHeaderView(headerView);
            // 无论RV中是否由数据，HeaderView都显示。
            commentAdapter.setHeaderAndEmpty(true);

            // 内容图片结果。
            headerRecycler = headerView.findViewById(R.id.recycler_content);
            // The outer comment list and the header's content list each hold their own pool,
            // since their adapters bind different holders for the same view types.
            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            mRecyclerView.setRecycledViewPool(viewPool);
            headerRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            // 评论数量
            tvCommentCount = headerView.findViewById(R.id.tv_comment);
            ImageView userAva = headerView.findViewById(R.id.iv_ava);
            introView = headerView.findViewById(R.id.tv_introducation);
            payTimeView = headerView.findViewById(R.id.tv_pay_time);

            favView = headerView.findViewById(R.id.tv_fav);
            followView = headerView.findViewById(R.id.tv_follow);

            ImageLoader.displayRounded(context,
                    UserSession.getHeadPortrait(),
                    R.mipmap.ico_no_login,
                    R.mipmap.ico_no_login,
                    userAva);

            headerView.findViewById(R.id.btn_comment).setOnClickListener(this);// 写评论

            // 内容列表(固定)
            headerRecycler.setHasFixedSize(true);
            // Disabling vertical scrolling makes the header list lay out all content items at full
            // height inside the outer comment list, which does the scrolling.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
            headerRecycler.setLayoutManager(layoutManager);
            // Starts with no data; bindGoodsDetail fills it when the goods has JSON content.
            articleAdapter = new ArticleDetailAdapter(null);
            headerRecycler.setAdapter(articleAdapter);

        }
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        // Without arguments goodsId stays null and the header is left unbound, but the comment
        // request is still sent.
        Bundle details = getArguments();
        if (details != null) {
            goodsId = details.getString("goodsId");

            bindGoodsDetail((DetailInfo.ResultEntity.GoodsEntity) details.getSerializable("goods"));
        }

        loadOnActivityCreated();
    }

    /**
     * Left empty; the first comment fetch is started from afterViewCreated instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Requests comment page "page" for goodsId; the callback resets the loading state, records
     * total pages in startPage, sets the load-more state, updates the count title and either
     * replaces or appends the list.
     */
    @Override
    protected void loadOnActivityCreated() {

        Call<CommentInfo> commentInfoCall = ApiClient.getApi().getGoodsComments(
                ApiParams.goodsCommentsParams(goodsId, page));

        commentInfoCall.enqueue(new Callback<CommentInfo>() {
            @Override
            public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                CommentInfo body = response.body();

                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                isLoading = false;

                if (body != null) {
                    CommentInfo.ResultEntity result = body.getResult();
                    if (result == null) {
                        showEmptyComments();
                    } else {
                        // An empty page still falls through, so the count title and the list
                        // update below still run.
                        if (result.getData() == null || result.getData().size() < 1) {
                            showEmptyComments();
                        }

                        // 获取总评论数。
                        commentTotal = result.getAll_total();
                        // Example: all_page 3 sets startPage to 3; page 1 then gets
                        // loadMoreComplete, while page 3 reaches the last-page branch.
                        if (result.getAll_page() > 1) {
                            startPage = result.getAll_page();
                        }
                        // 判断是否最后一页
                        if (page >= startPage) {
                            // Passing true hides the load-more view, and the detail footer is
                            // shown after the last comment instead.
                            commentAdapter.loadMoreEnd(true);
                            commentAdapter.setFooterView(View.inflate(context, R.layout.detail_footer, null));
                        } else {
                            commentAdapter.loadMoreComplete();
                        }

                        String txtStr = "好货评论";
                        String countStr = "(" + commentTotal + ")";
                        // Builds the title from the fixed label plus the count in parentheses; a
                        // total of 12 gives 好货评论(12).
                        SpanBuilder.create(txtStr)
                                .append(countStr)
                                .setForegroundColor(ContextCompat.getColor(context, R.color.gray_808080))
                                .into(tvCommentCount);

                        // 评论列表
                        if (page > 1) {
                            commentAdapter.addData(result.getData());
                        } else {
                            commentAdapter.setNewData(result.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentInfo> call, Throwable t) {
                // On failure only the refresh and loading state are reset; the list and count stay
                // as they were.
                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                isLoading = false;

                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    /**
     * 显示空
     */
    private void showEmptyComments() {
        // Because setHeaderAndEmpty(true) was set, the header stays visible above this empty view.
        View emptyView = View.inflate(context, R.layout.empty_comment_list, null);
        commentAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comment:
                // No user name and no reply id means a new top-level comment; true reloads the
                // comment list after posting.
                showCommentDialog(null, null, true);
                break;
        }
    }

    /**
     * 评论框，或者回复框
     */
    public void showCommentDialog(final String userName,
                                  final String replyId,
                                  final boolean refresh) {
        // Pan mode moves the window instead of resizing it, so the bottom dialog stays above the
        // keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Each call builds a new dialog and overwrites commentPopup and replyInput, so the fields
        // always refer to the latest popup.
        commentPopup = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Hides the keyboard of whatever replyInput holds at dismissal time.
                        QMUIKeyboardHelper.hideKeyboard(replyInput);
                    }
                })
                .setContentHolder(new ViewHolder(R.layout.add_comment))
                .create();


        replyInput = (EditText) commentPopup.findViewById(R.id.et);
        TextView publishBtn = (TextView) commentPopup.findViewById(R.id.btn_publish);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = replyInput.getText().toString();
                // Empty input is ignored; an empty replyId posts a comment on the goods, any other
                // id posts a reply with refresh forced to true, so the refresh argument only
                // affects top-level comments.
                if (!TextUtils.isEmpty(inputText)) {
                    if (TextUtils.isEmpty(replyId)) {
                        publishComment(inputText, refresh);
                    } else {
                        publishReply(inputText, replyId, true, false);
                    }
                }
            }
        });

        // With a user name the hint reads, for example, "回复Tom:".
        if (!TextUtils.isEmpty(userName)) {
            replyInput.setHint("回复" + userName + ":");
        }
        replyInput.setFocusable(true);
        replyInput.setFocusableInTouchMode(true);
        replyInput.requestFocus();

        QMUIKeyboardHelper.showKeyboard(replyInput, true);
        commentPopup.show();
    }

    /**
     * 提交评论(评论一个商品)
     */
    private void publishComment(String content, final boolean refresh) {

        Call<MsgInfo> publishCall = ApiClient.getApi()
                .publishComment(ApiParams.goodsCommentParams(goodsId, content, null));

        publishCall.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(context, response.body())) {
                    // The server message is shown only when isSuccess accepts the body.
                    AppUtils.showToast(context, response.body().getResult().getMsg());
                }
                if (commentPopup != null) {
                    commentPopup.dismiss();
                }

                if (refresh) {
                    loadOnActivityCreated();
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(context, "评论失败!请稍后再试");
            }
        });
    }

    /**
     * 回复评论. 从评论输入框或回复列表弹窗中回复过来.
     */
    private void publishReply(String content, final String commentId, final boolean refresh, final boolean hideDialog) {

        Call<MsgInfo> publish = ApiClient.getApi()
                .replyComment(ApiParams.replyCommentParams(commentId, content));

        publish.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {

                if (ApiClient.isSuccess(context, response.body())) {
                    AppUtils.showToast(context, response.body().getResult().getMsg());
                }

                if (commentPopup != null) {
                    commentPopup.dismiss();
                }

                if (refresh) {
                    loadOnActivityCreated();
                }

                if (hideDialog) {
                    AppUtils.hideKeyboard(commentDialogInput, context);
                    replyDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(context, "评论失败!请稍后再试");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo.ResultEntity.DataEntity entity = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        // 不能给自己评论
        if (UserSession.getUserId().equals(entity.getUser_id())) {
            return;
        }
        // 评论或回复
        boolean reloadData = entity.getChild() == null || entity.getChild().size() < 1;
        // 回复他人的评论
        showCommentDialog(entity.getName(), entity.getId(), reloadData);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // ListView中的RecyclerView。某一级别的评论
        CommentInfo.ResultEntity.DataEntity entity = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_comment_tip: // 查看更多评论
                // Paging is reset and a new adapter created before createReplyDialog, which binds
                // replyAdapter to the dialog's list.
                replyPage = 1;
                replyTotalPages = 1;
                replyAdapter = new CommentAdapter();
                createReplyDialog(entity.getChild_total());
                // currentCommentId must be set before loadReplies and before the dialog's publish
                // button is used, since both read it.
                currentCommentId = entity.getId();
                loadReplies(currentCommentId); // 加载二级评论
                break;
            case R.id.comment_rv1:
                // Only the first child reply is answered from here; tapping one's own child reply
                // shows a toast instead.
                if (entity.getChild() != null && entity.getChild().size() > 0) {
                    CommentInfo.ResultEntity.DataEntity.ChildEntity childEntity = entity.getChild().get(0);
                    if (UserSession.getUserId().equals(childEntity.getUser_id())) {
                        AppUtils.showToast(context, "不能给自己评论!");
                        return;
                    }

                    showCommentDialog(childEntity.getName(), childEntity.getId(), false);
                }
                break;
        }
    }

    /**
     * 加载二级评论
     */
    private void loadReplies(final String commentId) {

        Call<CommentInfo> commentReplyListCall = ApiClient.getApi()
                .getCommentReplies(ApiParams.commentReplyListParams(commentId, replyPage));

        commentReplyListCall.enqueue(new Callback<CommentInfo>() {
            @Override
            public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                CommentInfo body = response.body();
                cn.qqtheme.framework.util.LogUtils.debug("onResponse --" + Thread.currentThread().getName());
                if (body == null || body.getResult() == null || body.getResult().getData() == null) {
                    return;
                }
                CommentInfo.ResultEntity result = body.getResult();
                // 最多的页数
                if (result.getAll_page() > 1) {
                    replyTotalPages = result.getAll_page();
                }
                // 是否最后一页
                if (replyPage >= replyTotalPages) {
                    replyAdapter.loadMoreEnd(true);
                } else {
                    replyAdapter.loadMoreComplete();
                }

                // 回复列表数据
                if (replyPage > 1) {
                    replyAdapter.addData(result.getData());
                } else {
                    replyAdapter.setNewData(result.getData());
                }
            }

            @Override
            public void onFailure(Call<CommentInfo> call, Throwable t) {
                AppUtils.showToast(context, "评论失败!请稍后再试");
            }
        });
    }

    /**
     * 在回复列表中。“回复”、“回复取消”、“提交”进行编辑回复内容
     */
    private CommentAdapter createReplyDialog(int count) {
        replyDialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.select_more_comment))
                .setHeader(R.layout.comment_other_header)
                .setContentHeight((int) (AppUtils.screenHeight * 0.9))
                .setExpanded(false, (int) (AppUtils.screenHeight * 0.75))
                .create();
        replyDialog.show();

        commentDialogInput = (EditText) replyDialog.findViewById(R.id.et);

        RecyclerView recyclerView = (RecyclerView) replyDialog.findViewById(R.id.recycler);
        View publishBtn = replyDialog.findViewById(R.id.btn_publish);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyContent = commentDialogInput.getText().toString();
                if (TextUtils.isEmpty(replyContent)) {
                    return;
                }

                // Replies go to the top-level comment unless a reply was tapped, whose id is then
                // stored as a String tag on the input.
                String commentId = currentCommentId;
                if (commentDialogInput.getTag() != null && commentDialogInput.getTag() instanceof String) {
                    commentId = (String) commentDialogInput.getTag();
                }
                publishReply(replyContent,
                        commentId,
                        true,
                        true);
            }
        });

        recyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(replyAdapter);

        replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo.ResultEntity.DataEntity entity = (CommentInfo.ResultEntity.DataEntity) adapter.getData().get(position);
                // 不能回复自己的评论
                if (UserSession.getUserId().equals(entity.getUser_id())) {
                    AppUtils.showToast(context, "不能给自己评论!");
                    return;
                }

                commentDialogInput.setFocusable(true);
                commentDialogInput.setFocusableInTouchMode(true);
                commentDialogInput.requestFocus();
                AppUtils.showKeyboard(commentDialogInput, context);

                commentDialogInput.setHint("回复" + entity.getName() + ": ");

                // The tag makes the next publish target this reply instead of currentCommentId.
                commentDialogInput.setTag(entity.getId());
            }
        });
        replyAdapter.setOnItemChildClickListener(this);// ListView中的RecyclerView
        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When getNetworkType reports 0 the load is marked failed without sending a
                // request.
                if (AppUtils.getNetworkType(context) == 0) {
                    replyAdapter.loadMoreFail();
                } else {
                    // At or past the last known page the list is ended; otherwise the next page is
                    // requested.
                    if (replyPage >= replyTotalPages) {
                        replyAdapter.loadMoreEnd();
                    } else {
                        isLoading = true;
                        replyPage++;
                        loadReplies(currentCommentId);
                    }
                }
            }
        }, recyclerView);
        // The next page is requested when four items remain before the end, and load-more is
        // disabled when the first page does not fill the list.
        replyAdapter.setPreLoadNumber(4);
        replyAdapter.disableLoadMoreIfNotFullPage();

        TextView replyTitle = (TextView) replyDialog.findViewById(R.id.tv_comment_title);
        ImageView closeView = (ImageView) replyDialog.findViewById(R.id.iv_btn_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDialog != null) {
                    replyDialog.dismiss();
                }
            }
        });

        // The title uses the child_total passed in; 5 gives "5条评论".
        replyTitle.setText(count + "条评论");

        return replyAdapter;
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * 商品详情
     */
    public void bindGoodsDetail(DetailInfo.ResultEntity.GoodsEntity entity) {
        initHeader();

        if (articleAdapter != null && !TextUtils.isEmpty(entity.getContent_json())) { // 显示json内容并隐藏introView
            List<ArticleInfo> infoList = JsonUtils.fromJsonList(entity.getContent_json(), ArticleInfo.class);
            articleAdapter.setNewData(infoList);
            headerRecycler.setVisibility(View.VISIBLE);
            introView.setVisibility(View.GONE);
        } else if (introView != null && !TextUtils.isEmpty(entity.getContent())) {
            introView.setText(entity.getContent());
            headerRecycler.setVisibility(View.GONE);
            introView.setVisibility(View.VISIBLE);
        }

        payTimeView.setText(entity.getCreate_time());

        // Praise text is set only when non-empty, while the favorite count is always written, for
        // example "3次收藏".
        if (!TextUtils.isEmpty(entity.getPraise())) {
            followView.setText(entity.getPraise() + "次赞");
        }

        favView.setText(entity.getFavorite() + "次收藏");
    }

    /**
     * Returns true only when it closed an open reply dialog, so a caller can tell whether anything
     * was dismissed.
     */
    public boolean hideReplyDialog() {
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
            return true;
        }
        return false;
    }
}
