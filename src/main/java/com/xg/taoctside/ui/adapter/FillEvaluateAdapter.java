/*
 * Binds one row per ordered goods item on the review form: product image, name and price, a
 * comment box, and a four-column grid of picked media. Typed text is written back to the row's
 * entity through a per-row watcher. The add tile records the row position on
 * FillInEvaluateActivity and then opens the picker. Tapping a picked item previews it by its media
 * type.
 */
package com.xg.taoctside.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xg.taoctside.R;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.ui.activity.FillInEvaluateActivity;
import com.xg.taoctside.widget.FullyGridLayoutManager;

import java.util.List;

/**
 * 文件描述： 填写评价适配器
 */
public class FillEvaluateAdapter extends BaseQuickAdapter<OrderDetailInfo.ResultEntity.OrderGoodsListEntity, BaseViewHolder> implements ImageGridAdapter.OnItemActionListener {
    /**
     * The list is handed straight to the base adapter and is not copied, so later edits to the
     * entities show in the rows.
     */
    public FillEvaluateAdapter(List data) {
        super(R.layout.item_fill_evaluate, data);
    }

    /**
     * Called for each bind, including when a row view is recycled, so each step first resets what
     * the previous row left on the views.
     */
    protected void bindItem(final BaseViewHolder holder, final OrderDetailInfo.ResultEntity.OrderGoodsListEntity entity) {
        // This is the entity's own selection list, so the grid below and the picker both work on
        // the row's stored picks.
        final List mediaList = entity.getSelectList();
        EditText etComment = (EditText) holder.getView(R.id.edit_comment);
        // A recycled field first drops the watcher of the row it showed before, so it writes
        // into this row's entity only.
        etComment.removeTextChangedListener((TextWatcher) etComment.getTag());
        etComment.setText(entity.getComment());
        if (!TextUtils.isEmpty(entity.getComment())) {
            // Puts the cursor after restored text; an empty comment skips this, since there is
            // nothing to move past.
            etComment.setSelection(entity.getComment().length());
        }
        // Every change is kept on the entity, so rows not laid out, and text typed before picking
        // images, stay with their own comment.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                entity.setComment(s.toString());
            }
        };
        etComment.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag so the next bind of this view can find it and
        // remove it.
        etComment.setTag(watcher);

        ImageGridAdapter.DefaultItemActionListener listener = new ImageGridAdapter.DefaultItemActionListener() {

            @Override
            public void onAddClick() {
                ((FillInEvaluateActivity) mContext).setSelectedPosition(holder.getAdapterPosition());
                // Opens the picker with the current selection passed in, so picks already made
                // stay chosen; CHOOSE_REQUEST is the request code the activity handles on return.
                Navigator.pickImages((Activity) mContext, 2, PictureConfig.CHOOSE_REQUEST, mediaList);
            }


        };
        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recycler);
        // A new grid adapter is built on every bind, so it is always fed the current row's list
        // and listener.
        ImageGridAdapter mAdapter = new ImageGridAdapter(mContext, listener);
        mAdapter.setImageStyle(2);
        mAdapter.setMediaList(mediaList);
        // The grid accepts at most nine media items per row.
        mAdapter.setMaxCount(9);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new ImageGridAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, View v) {
                List<LocalMedia> selectList = entity.getSelectList();
                // An empty or null selection ignores the tap, and the position indexes the
                // entity's list, as the grid shows it.
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Media types other than image, video and audio fall through the switch
                    // without opening any preview.
                    int mediaType = PictureMimeType.g(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create((Activity) mContext).externalPicturePreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create((Activity) mContext).a(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create((Activity) mContext).b(media.getPath());
                            break;
                    }
                }
            }
        });
        ImageLoader.display(mContext, entity.getImg(), ((ImageView) holder.getView(R.id.iv_img)));
        // The price is shown as the raw value with a "¥" prefix, for example 12.5 becomes "¥12.5".
        holder.setText(R.id.tv_title, entity.getGoods_name()).setText(R.id.tv_price,"¥"+entity.getReal_price());

    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderDetailInfo.ResultEntity.OrderGoodsListEntity orderGoodsListEntity) {
        bindItem(baseViewHolder, orderGoodsListEntity);
    }

    /**
     * Empty, because taps on picked media are handled by the per-row listener set on each grid.
     */
    @Override
    public void onItemClick(int position, View v) {

    }
}
