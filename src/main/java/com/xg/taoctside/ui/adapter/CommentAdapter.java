/*
 * Binds top-level comments, each with at most one reply preview. A comment's text starts with a
 * gray prefix that marks seller replies and the addressed user, followed by the content in dark
 * gray, with the avatar, name and time in the header. When replies exist, the first one is
 * rendered in the embedded block and a tip shows how many replies remain beyond it. Taps on the
 * tip and the comment area are forwarded as child clicks.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.CommentInfo;
import com.xg.taoctside.util.SpanBuilder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentInfo.ResultEntity.DataEntity, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo.ResultEntity.DataEntity item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder holder, CommentInfo.ResultEntity.DataEntity item) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_ava);
        String buffer = "";
        // For example, a seller replying to user A gives "主人回复@A:", a seller with no target gives
        // "主人回复:", and a non-seller with no target gives an empty prefix. is_seller must not be
        // null, since equals is called on it.
        if (item.getIs_seller().equals("1")) {
            buffer = "主人回复";
        }
        if (!TextUtils.isEmpty(item.getReply_name())) {
            buffer += "@" + item.getReply_name() + ":";
        } else {
            if (!TextUtils.isEmpty(buffer)) {
                buffer += ":";
            }
        }
        SpanBuilder.create(buffer).setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_969595))
                .append(item.getContent()).setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_050505))
                .into((TextView) holder.getView(R.id.tv_comment));

        ImageLoader.displayRounded(mContext, item.getHead_ico(),
                R.mipmap.ico_no_login, R.mipmap.ico_no_login, iv);
        holder.setText(R.id.tv_user_name, item.getName())
                .setText(R.id.tv_data, item.getLast_time_val())
                .addOnClickListener(R.id.tv_comment_tip)
                .addOnClickListener(R.id.comment_rv1);
        holder.setVisible(R.id.tv_sell, item.getIs_seller().equals("1"));
        if (item.getChild() != null && item.getChild().size() >= 1) {
            holder.setGone(R.id.below_comment_rv, true);
            // child_total counts all replies but only one is shown, so the tip reports child_total
            // - 1. For example, 4 replies read "更多3条数据", and a total of 1 hides the tip.
            if (item.getChild_total() > 1) {
                holder.setText(R.id.tv_comment_tip, "更多" + (item.getChild_total() - 1) + "条数据")
                        .setGone(R.id.tv_comment_tip, true);

            } else {
                holder.setGone(R.id.tv_comment_tip, false);
            }

            List<CommentInfo.ResultEntity.DataEntity.ChildEntity> childList = item.getChild();

            // Either list size binds only the first reply.
            if (childList.size() == 1) {
                bindChildComments(holder, childList);
            } else if (childList.size() >= 2) {
                bindChildComments(holder, childList);
            }
        } else {
            holder.setGone(R.id.below_comment_rv, false);
        }
    }

    private void bindChildComments(BaseViewHolder holder, List<CommentInfo.ResultEntity.DataEntity.ChildEntity> list) {
        // Only the first reply is rendered. Its prefix always ends with ": ", so an ordinary reply
        // with no target shows ": content", unlike the top-level rule, which adds the colon only
        // after a non-empty prefix.
        CommentInfo.ResultEntity.DataEntity.ChildEntity item = list.get(0);
        if (item != null) {
            String buffer = "";
            if (item.getIs_seller().equals("1")) {
                buffer = "主人回复";
            }
            if (!TextUtils.isEmpty(item.getReply_name())) {
                buffer = buffer + "@" + item.getReply_name() + ": ";
            } else buffer = buffer + ": ";
            SpanBuilder.create(buffer).setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_969595))
                    .append(item.getContent()).setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_050505))
                    .into((TextView) holder.getView(R.id.tv_other_comment));

            ImageLoader.displayRounded(mContext, item.getHead_ico(),
                    R.mipmap.ico_no_login, R.mipmap.ico_no_login, (ImageView) holder.getView(R.id.iv_ava_comment));
            holder.setText(R.id.tv_comment_name, item.getName())
                    .setText(R.id.tv_other_data, item.getLast_time_val())
                    .addOnClickListener(R.id.tv_comment_tip);
        }

    }


}
