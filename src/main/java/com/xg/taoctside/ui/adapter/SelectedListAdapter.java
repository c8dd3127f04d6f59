/*
 * Lists the user's published items with title, price, image and a single-choice check mark. The
 * selection is kept as an adapter position, where -1 means none. During binding it first moves to
 * the row whose id equals the id given to the constructor. After that, taps move it. A tap on an
 * unselected row marks that row and asks for the previous row to be rebound, so its mark is
 * cleared. getSelectedPosition reports the current choice.
 */
package com.xg.taoctside.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MyPublishInfo;

public class SelectedListAdapter extends BaseQuickAdapter<MyPublishInfo.ResultEntity.DataEntity, BaseViewHolder> {
    private int selectedPosition = -1;
    private String editId;

    public SelectedListAdapter(String editId) {
        super(R.layout.item_selected);
        this.editId = editId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyPublishInfo.ResultEntity.DataEntity dataEntity) {
        fillItem(holder, dataEntity);
    }

    protected void fillItem(BaseViewHolder holder, MyPublishInfo.ResultEntity.DataEntity dataEntity) {
        holder.setText(R.id.tv_title, dataEntity.getName())
                .setText(R.id.tv_price, "¥" + dataEntity.getSell_price());
        ImageView checkBox = holder.getView(R.id.check_box);
        cn.qqtheme.framework.util.LogUtils.debug("selectedPos :" + selectedPosition + "itemId ==" + dataEntity.getId() + "editId =" + editId + "equals" + dataEntity.getId().equals(editId));
        // getId() is called on every item, while editId may be null, and equals(null) matches no
        // row.
        if (dataEntity.getId().equals(editId)) {
            selectedPosition = holder.getAdapterPosition();
        }
        // The icon is decided from selectedPosition on every bind, so a rebind of the old row
        // draws the normal icon.
        checkBox.setImageResource(selectedPosition == holder.getAdapterPosition() ? R.mipmap.ico_publish_select : R.mipmap.ico_publish_normal);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // once the user picks an item, the preselected id no longer applies
                editId = null;
                if (selectedPosition != holder.getAdapterPosition()) {
                    checkBox.setImageResource(R.mipmap.ico_publish_select);
                    if (selectedPosition != -1) {
                        // notifyItemChanged only schedules the rebind, and selectedPosition is
                        // updated on the next line before that rebind runs, so the old row sees
                        // the new selection.
                        notifyItemChanged(selectedPosition,0);
                    }
                    selectedPosition = holder.getAdapterPosition();
                }
            }
        });
        ImageLoader.display(mContext, dataEntity.getImg(), (ImageView) holder.getView(R.id.img));
    }

}
