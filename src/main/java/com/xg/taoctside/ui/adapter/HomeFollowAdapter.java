/*
 * Binds a mixed feed of goods, articles, videos and recommended-user rows to four layouts,
 * choosing each row's layout from its type string or, failing that, from whether it carries
 * recommended users. Binding first fills the seller, comment and location fields shared by the
 * content layouts, then a per-layout step fills the rest. Goods rows hold a nested horizontal
 * image list whose clicks open the detail page matching the row type. User rows hold a nested
 * horizontal list whose follow buttons send a follow or unfollow request and, on success, flip the
 * user's follow flag and rebind the enclosing row so the button redraws.
 */
package com.xg.taoctside.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.bean.ImgListEntity;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views registered with addOnClickListener here (praise, name, avatar, video image, "see more")
 * report to whatever OnItemChildClickListener the host sets on this adapter.
 */
public class HomeFollowAdapter extends BaseMultiItemQuickAdapter<HHInfo.ResultEntity.GoodsListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public HomeFollowAdapter(List<HHInfo.ResultEntity.GoodsListEntity> data) {
        super(data);
        // View type numbers map to layouts as 1 goods, 2 article, 3 video, 4 recommended users, so
        // getDefItemViewType must return only these four values.
        addItemType(1, R.layout.item_hh);
        addItemType(2, R.layout.item_home_article);
        addItemType(3, R.layout.item_follow_video);
        addItemType(4, R.layout.item_recommend_user);
    }

    @Override
    protected int getDefItemViewType(int position) {
        HHInfo.ResultEntity.GoodsListEntity item = mData.get(position);
        // Type "7" reuses the article layout, and any other type falls back to the user row only
        // when the recommended-user list is non-empty. For example, type "5" with an empty list
        // gives 1, the goods layout.
        return "1".equals(item.getType()) ? 1
                : "2".equals(item.getType()) ? 2
                : "3".equals(item.getType()) ? 3
                : "7".equals(item.getType()) ? 2
                : (item.getCommend_user() != null && item.getCommend_user().size() > 0) ? 4 : 1;
    }

    @Override
    protected void convert(BaseViewHolder holder, HHInfo.ResultEntity.GoodsListEntity item) {
        convertGoods(holder, item);
    }

    /**
     * Runs in two passes: shared fields guarded by null checks, then a switch on the view type,
     * then the click and location setup for every type except 4.
     */
    protected void convertGoods(final BaseViewHolder holder, final HHInfo.ResultEntity.GoodsListEntity item) {
        HHInfo.ResultEntity.GoodsListEntity.DataEntity data = item.getData();
        if (data != null) {
            // Only some layouts contain tv_comment; in the others getView finds no view and the
            // text is skipped.
            if (holder.getView(R.id.tv_comment) != null) {
                holder.setText(R.id.tv_comment, data.getComments());
            }
            HHInfo.ResultEntity.GoodsListEntity.SellerEntity sellerEntity = data.getSeller();
            // The user-row layout has no seller views. A null seller clears the fields because
            // holders are recycled and would otherwise keep the previous row's name and avatar.
            if (holder.getItemViewType() != 4) {
                if (sellerEntity != null) {
                    holder.setText(R.id.tv_data, sellerEntity.getLast_time_val());
                    holder.setText(R.id.tv_user_name, sellerEntity.getSeller_name());
                    ImageLoader.displayRounded(mContext, sellerEntity.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, (ImageView) holder.getView(R.id.iv_portrait));
                } else {
                    holder.setText(R.id.tv_data, "");
                    holder.setText(R.id.tv_user_name, "");
                    ((ImageView) holder.getView(R.id.iv_portrait)).setImageResource(R.mipmap.ico_no_login);
                }
            }
        }
        switch (holder.getItemViewType()) {
            case 1:
                if (data != null) {
                    // The price view is hidden when the sell price is empty, so a bare "¥" is
                    // never shown.
                    holder.setText(R.id.tv_title, data.getName())
                            .setText(R.id.tv_price, "¥" + data.getSell_price())
                            .setVisible(R.id.tv_price, !TextUtils.isEmpty(data.getSell_price()))
                            .setText(R.id.tv_zan, "" + data.getPraise());
                }
                RecyclerView recyclerView = holder.getView(R.id.img_container);
                // Vertical scrolling is disabled on the nested list so that vertical drags go to
                // the outer feed.
                WrapContentLinearLayoutManager layout = new WrapContentLinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                layout.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setVerticalScrollBarEnabled(false);
                recyclerView.setLayoutManager(layout);
                // A new image adapter is built on every bind; a row without data gets a null list.
                ImgListAdapter adapter = new ImgListAdapter(data != null ? data.getImg_list() : null);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        cn.qqtheme.framework.util.LogUtils.debug("onItemClick --" + getHeaderLayoutCount());
                        // The row is looked up by the holder's position at click time rather than
                        // by the bound item, so it follows the row after earlier rows move.
                        HHInfo.ResultEntity.GoodsListEntity item = mData.get(holder.getAdapterPosition());
                        if (item != null) {
                            // Routes by type: "1" opens goods detail, "2" and "7" open article
                            // detail, and "3" opens video detail with an empty extra argument.
                            // Other types do nothing.
                            if ("1".equals(item.getType()))
                                Navigator.openDetail((Activity) mContext, item.getRid());
                            else if ("2".equals(item.getType()))
                                Navigator.openNewArticleDetail((Activity) mContext, item.getRid());
                            else if ("3".equals(item.getType()))
                                Navigator.openVideoDetail((Activity) mContext, item.getRid(), "");
                            else if ("7".equals(item.getType())) {
                                Navigator.openNewArticleDetail((Activity) mContext, item.getRid());
                            } else if (item.getCommend_user() != null && item.getCommend_user().size() > 0) {

                            }
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                break;
            case 2:
                if (data != null) {
                    holder.setText(R.id.tv_title, data.getTitle());
                    ImageView img = holder.getView(R.id.img);
                    ((RelativeLayout.LayoutParams) img.getLayoutParams()).height = (int) (AppUtils.screenWidth * .42);
                    ImageLoader.display(mContext, data.getImg(), img);
                }
                break;
            case 3:
                holder.setText(R.id.tv_title, data == null ? "" : data.getTitle());
                ImageView view = holder.getView(R.id._iv_video_img);
                // A tap on the video image goes to the host's child-click listener.
                holder.addOnClickListener(R.id._iv_video_img);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                // The thumbnail is 30% of the screen width wide and 50% tall; on a 1080 px screen
                // that is 324 by 540 px.
                params.width = (int) (AppUtils.screenWidth * .3F);
                params.height = (int) (AppUtils.screenWidth * 0.5F);
                if (data != null)
                    ImageLoader.display(mContext, data.getVideo_img(), view);
                break;
            case 4:
                // The "see more" view reports to the host's child-click listener.
                holder.addOnClickListener(R.id.tv_sel_more);
                RecyclerView view1 = holder.getView(R.id.hor_recyclerview);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                view1.setVerticalScrollBarEnabled(false);
                view1.setLayoutManager(layoutManager);
                // The nested adapter reads the row's own recommended-user list, so changes to a
                // user in that list show up the next time this row is bound.
                RecommendAdapter adapter1 = new RecommendAdapter(item.getCommend_user());
                adapter1.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        if (item.getCommend_user() != null) {
                            // The position indexes the nested list. The profile opens with the
                            // first flag false only when the user's id equals the logged-in user's
                            // id.
                            UserInfo.ResultEntity user = (UserInfo.ResultEntity) item.getCommend_user().get(position);
                            boolean isMine = user.getId().equals(UserSession.getUserId());
                            Navigator.openPersonalHomePage(mContext, !isMine, user);
                        }
                    }
                });
                adapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
                    // Captures the outer row's position when the listener is created during
                    // binding; setFollow uses it to rebind that row.
                    int adapterPosition = holder.getAdapterPosition();

                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        // Unfollowing needs login and a confirmation dialog; following is sent
                        // straight away. A logged-out user is sent to login instead.
                        final UserInfo.ResultEntity user = (UserInfo.ResultEntity) baseAdapter.getData().get(position);
                        if (UserSession.isLogin()) {
                            // A followed user (flag 1) gets the confirmation and then action "1".
                            // Anyone else gets action "0" directly.
                            if (user == null || user.getIs_follow() == 1) {
                                DialogUtils.showConfirmDialog(mContext, "确定不再关注Ta了吗?", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                        setFollow("1", user, adapterPosition);
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                setFollow("0", user, adapterPosition);
                            }
                        } else {
                            Navigator.requireLogin((Activity) mContext);
                        }
                    }
                });
                view1.setAdapter(adapter1);
                break;
        }
        // The user-row layout lacks these views, so this block is limited to the content layouts.
        if (holder.getItemViewType() != 4) {
            holder.addOnClickListener(R.id.tv_zan)
                    .addOnClickListener(R.id.tv_user_name)
                    .addOnClickListener(R.id.iv_portrait);
            TextView tv_location = holder.getView(R.id.tv_location);
            if (tv_location != null) {
                // With no area value the location text is cleared, so a recycled holder does not
                // keep the previous row's location.
                if (data == null || TextUtils.isEmpty(data.getArea_val())) {
                    holder.setText(R.id.tv_location, "");
                } else {
                    holder.setText(R.id.tv_location, "来自" + data.getArea_val());
                }
            }
            TextView tv_zan = holder.getView(R.id.tv_zan);
            // The praise icon shows the pressed drawable only when is_praise is exactly 1.
            AppUtils.setLeftDrawable(mContext, item.getIs_praise() == 1 ? R.mipmap.ico_home_zan_press : R.mipmap.ico_home_zan_default, tv_zan);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    // action "0" follows the user, any other value unfollows
    private void setFollow(final String action, final UserInfo.ResultEntity user, final int adapterPosition) {
        // Fires an asynchronous request; the follow flag is changed only in the response callback
        // and only when ApiClient.isSuccess accepts the body.
        ApiClient.getApi().followUser(ApiParams.followParams(user.getId(), action)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(mContext, response.body())) {
                    if ("0".equals(action)) {
                        if (user != null)
                            user.setIs_follow(1);
                        // Rebinding the outer row rebuilds its nested user list from the same user
                        // objects, so the follow button redraws from the updated flag.
                        notifyItemChanged(adapterPosition);
                    } else {
                        if (user != null)
                            user.setIs_follow(0);
                        notifyItemChanged(adapterPosition);
                    }
                    // The toast shows the message returned by the server.
                    AppUtils.showToast(mContext, response.body().getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                // Any transport failure shows a fixed network-disconnected message and leaves the
                // follow flag unchanged.
                AppUtils.showToast(mContext, "网络连接断开，请检查网络设置");
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Lists recommended users horizontally with a follow button per card. Clicks on the tv_follow
     * button are reported to the child-click listener set in the user row.
     */
    public static class RecommendAdapter extends BaseQuickAdapter<UserInfo.ResultEntity, BaseViewHolder> {

        public RecommendAdapter(List<UserInfo.ResultEntity> data) {
            super(R.layout.item_hor_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfo.ResultEntity item) {
            convertUser(helper, item);
        }

        protected void convertUser(BaseViewHolder holder, UserInfo.ResultEntity item) {
            ImageView img = holder.getView(R.id.img);

            RelativeLayout rootv = holder.getView(R.id.rootv);
            // Card width leaves 40 dp for spacing and splits the rest in three; at 1080 px and
            // density 3 that is (1080 − 120) / 3 = 320 px.
            rootv.getLayoutParams().width = (AppUtils.screenWidth - AppUtils.dpToPx(mContext, 40)) / 3;

            ImageLoader.displayRounded(mContext, item.getHead_ico(), R.mipmap.goods_item_default, R.mipmap.goods_item_default, img);
            holder.setText(R.id.tv_name, item.getSeller_name());
            if (!TextUtils.isEmpty(item.getInfo()))
                holder.setText(R.id.tv_info, item.getInfo());
            else
                holder.setText(R.id.tv_info, "");
            holder.setText(R.id.tv_descript, item.getGoods_num() + "件好货，" + item.getFans() + "粉丝")
                    .addOnClickListener(R.id.tv_follow);
            // The button style is taken from the user's current flag each time the card is bound,
            // which is how a successful follow request shows up.
            setFollowState(item.getIs_follow(), (TextView) holder.getView(R.id.tv_follow));
        }

        /**
         * A flag of 1 shows the followed text with a gray outline and gray text. Any other value
         * shows the follow text in the main red style.
         */
        public void setFollowState(int isFollow, TextView tv_follow) {
            if (isFollow == 1) {
                tv_follow.setText(mContext.getString(R.string.follow_suc));
                tv_follow.setBackgroundResource(R.drawable.shape_stroke_gray);
                tv_follow.setTextColor(ContextCompat.getColor(mContext, R.color.gray_808080));
            } else {
                tv_follow.setText(mContext.getString(R.string.follow_ing));
                tv_follow.setBackgroundResource(R.drawable.shape_main_red_stroke);
                tv_follow.setTextColor(ContextCompat.getColor(mContext, R.color.main_toolbar_color));
            }
        }
    }

    /**
     * Shows a goods row's images as square thumbnails in a horizontal strip.
     */
    class ImgListAdapter extends BaseQuickAdapter<ImgListEntity, BaseViewHolder> {

        public ImgListAdapter(List<ImgListEntity> data) {
            super(R.layout.item_hor_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImgListEntity item) {
            convertImg(helper, item);
        }

        protected void convertImg(BaseViewHolder holder, ImgListEntity item) {
            ImageView img = holder.getView(R.id.img);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            // Each thumbnail is square, with 30 dp reserved and the rest split in three; at 1080
            // px and density 3 that is (1080 − 90) / 3 = 330 px per side.
            layoutParams.width = layoutParams.height = (AppUtils.screenWidth - AppUtils.dpToPx(mContext, 30)) / 3;

            ImageLoader.displayWithPlaceholder(mContext, item.getImg_url(), R.mipmap.goods_item_default, R.mipmap.goods_item_default, img);
        }
    }
}
