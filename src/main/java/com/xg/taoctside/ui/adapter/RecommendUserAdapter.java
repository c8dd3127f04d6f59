/*
 * Lists recommended users with avatar, name, info, counts and a follow button whose look follows
 * is_follow. A tap follows straight away when the user is not followed; otherwise it asks for
 * confirmation and then unfollows. requestFollow sends the action with the user's id through the
 * API client. On success it updates the entity's is_follow, restyles the same button and shows the
 * server's message. Because the entity is changed in place, a later rebind of the row shows the
 * new state.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendUserAdapter extends BaseQuickAdapter<UserInfo.ResultEntity, BaseViewHolder> {
    public RecommendUserAdapter() {
        super(R.layout.item_recommend_user_v2);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo.ResultEntity item) {
        bindUser(helper, item);
    }

    protected void bindUser(BaseViewHolder holder, final UserInfo.ResultEntity entity) {
        ImageLoader.displayRounded(mContext, entity.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login,
                (ImageView) holder.getView(R.id.iv_head_ico));
        holder.setText(R.id.tv_seller_name, entity.getSeller_name())
                .setText(R.id.tv_info, entity.getInfo())
                .setText(R.id.tv_info2, entity.getGoods_num() + "件好货，" + entity.getFans() + "粉丝")
                .addOnClickListener(R.id.btn_follow);
        final TextView followButton = holder.getView(R.id.btn_follow);
        // Styles the button from the stored is_follow before any tap, so a recycled row never
        // keeps another user's state.
        updateFollowButton(followButton, entity.getIs_follow());
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any is_follow other than 1 counts as not followed, so the tap sends a follow
                // request with action "0" and shows no dialog.
                if (entity != null && entity.getIs_follow() != 1) {
                    requestFollow(followButton, entity, "0");
                }else {
                    // Ask for confirmation before unfollowing
                    DialogUtils.showConfirmDialog(mContext, "确定不再关注Ta了吗?", null, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // The unfollow request is sent only from the dialog's action. The
                            // dialog closes as soon as the request is queued, before the response
                            // arrives.
                            requestFollow(followButton, entity, "1");
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    // action "0" follows, "1" unfollows
    private void requestFollow(final TextView view, final UserInfo.ResultEntity entity, final String action) {
        // enqueue runs the call asynchronously. Retrofit on Android delivers the callbacks on the
        // main thread, so the views can be updated there.
        ApiClient.getApi().followUser(ApiParams.followParams(entity.getId(), action)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                // ApiClient.isSuccess decides from the response body. If it reports failure, the
                // entity and the button are left unchanged here.
                if (ApiClient.isSuccess(mContext, response.body())) {
                    if ("0".equals(action)) {
                        if (entity != null) {
                            // After a follow, is_follow becomes 1; after an unfollow it becomes 0.
                            // Then the button is restyled from the stored value.
                            entity.setIs_follow(1);
                        }
                        updateFollowButton(view, entity.getIs_follow());
                    }else {
                        if (entity != null) {
                            entity.setIs_follow(0);
                        }
                        updateFollowButton(view, entity.getIs_follow());
                    }
                    // The toast shows the message carried in the server's result.
                    AppUtils.showToast(mContext, response.body().getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                // A network failure shows a fixed toast. Both the entity and the button keep their
                // previous state.
                AppUtils.showToast(mContext, "网络连接断开，请检查网络设置");
            }
        });
    }

    /**
     * A value of 1 gives the followed look: follow_suc text, gray stroke and gray text. Any other
     * value gives the follow_ing text with a red stroke and the toolbar color.
     */
    private void updateFollowButton(TextView view, int isFolloew) {
        if (isFolloew == 1) {
            view.setText(mContext.getString(R.string.follow_suc));
            view.setBackgroundResource(R.drawable.shape_stroke_gray);
            view.setTextColor(ContextCompat.getColor(mContext, R.color.gray_808080));
        } else {
            view.setText(mContext.getString(R.string.follow_ing));
            view.setBackgroundResource(R.drawable.shape_main_red_stroke);
            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_toolbar_color));

        }
    }
}
