/*
 * Lists the user's published goods for single selection and highlights one row with a stroke
 * background. editingId names an item chosen earlier: when that item is bound, its position
 * becomes selectedPosition. A tap clears editingId, highlights the tapped row, refreshes the
 * previously selected row and records the new position. Callers read the result through
 * getSelectedPosition.
 */
package com.xg.taoctside.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.util.AppUtils;

public class SelectedGoodsAdapter extends BaseQuickAdapter<MyPublishInfo.ResultEntity.DataEntity, BaseViewHolder> {
    private String editingId;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public SelectedGoodsAdapter(String editingId) {
        super(R.layout.item_selected_goods);
        this.editingId = editingId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPublishInfo.ResultEntity.DataEntity item) {
        bindGoods(helper, item);
    }

    protected void bindGoods(final BaseViewHolder holder, MyPublishInfo.ResultEntity.DataEntity item) {
        holder.setText(R.id.tv_title, item.getName())
        .setText(R.id.tv_price, "¥" + item.getSell_price());
        final RelativeLayout rootLayout = (RelativeLayout) holder.getView(R.id.rootv);
        // This debug line calls equals on item.getId(), so every item id must be non-null.
        LogUtils.debug("selectedPos :" + selectedPosition + "itemId ==" + item.getId() + "editId =" + editingId + "equals" + item.getId().equals(editingId));
        if (item.getId().equals(editingId)) {
            // The selection is derived during binding, so the preset item's position is recorded
            // only once its row has been bound.
            selectedPosition = holder.getAdapterPosition();
        }
        // The row that matches selectedPosition gets the main stroke background; every other row
        // gets the gray one.
        rootLayout.setBackgroundResource(selectedPosition == holder.getAdapterPosition() ? R.drawable.shape_main_strokebg
                : R.drawable.shape_gray_strokebg_e0d1dd);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing editingId stops later binds from pulling the selection back to the
                // preset item.
                editingId = null;
                // Tapping the row that is already selected changes nothing.
                if (selectedPosition != holder.getAdapterPosition()) {
                    rootLayout.setBackgroundResource(R.drawable.shape_main_strokebg);
                    // Refresh the previously selected item so it loses its highlight
                    if (selectedPosition != -1) {
                        // The rebind runs on a later layout pass, after selectedPosition has moved
                        // to the tapped row, so the old row then draws the gray background.
                        notifyItemChanged(selectedPosition, 0);
                    }
                    selectedPosition = holder.getAdapterPosition();
                }
            }
        });
        ImageView img = (ImageView) holder.getView(R.id.img);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
        // The image is square and 22% of the screen width: 1080 * 0.22 = 237.6, truncated to 237.
        lp.width = (int) (AppUtils.screenWidth * 0.22);
        lp.height = lp.width;
        ImageLoader.display(mContext, item.getImg(), img);
    }
}
