/*
 * Renders the shopping cart as one row per seller, each with its own nested goods list, plus a
 * separate adapter for invalid entries. Check state lives on the data objects: a header flag per
 * seller entry and a content flag per goods entry. Each check handler updates these flags, works
 * out whether all goods of the seller or all sellers are checked, reports that through
 * ItemCheckListener and HeaderCheckListener, and then redraws. Quantity and check changes go out
 * through CartChangeListener. A confirmed delete calls the server and, on success, notifies
 * DeleteListener without changing the local lists.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.ShopcartInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.widget.AmountView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购物车适配器
 */

public class ShoppingCartAdapter extends BaseQuickAdapter<ShopcartInfo.ResultEntity.CartStructureEntity, BaseViewHolder> {

    /**
     * Any of the three listeners may stay null, and every place that notifies them checks for null
     * first.
     */
    public HeaderCheckListener headerCheckListener;
    public CartChangeListener cartChangeListener;
    /**
     * Shared by all seller rows and reset to false on every bind; each row's edit toggle reads
     * its own goods adapter instead.
     */
    private boolean editMode = false;
    public DeleteListener deleteListener;

    public ShoppingCartAdapter() {
        super(R.layout.item_shopping_cart);
    }


    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setCartChangeListener(CartChangeListener cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    public void setHeaderCheckListener(HeaderCheckListener headerCheckListener) {
        this.headerCheckListener = headerCheckListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopcartInfo.ResultEntity.CartStructureEntity entity) {
        fillItem(holder, entity);
    }

    protected void fillItem(BaseViewHolder holder, ShopcartInfo.ResultEntity.CartStructureEntity entity) {
        editMode = false;
        UserInfo.ResultEntity seller = entity.getSeller();
        if (seller != null) {
            holder.setText(R.id.tv_head, seller.getSeller_name());
            ImageLoader.displayRounded(mContext, seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, (ImageView) holder.getView(R.id.iv_ava));
        }
        List<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goodsListEntities = entity.getGoods_list();
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // A new layout manager and a new GoodsAdapter are built on every bind, so the goods
        // adapter's edit mode starts as false each time this row is rebound.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        GoodsAdapter goodsAdapter = new GoodsAdapter(goodsListEntities);

        // 设置点击删除按钮事件
        goodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_delete:
                        removeGoods(position, goodsAdapter);
                        break;
                }
            }
        });

        recyclerView.setAdapter(goodsAdapter);

        RelativeLayout rlHeadCheckBox = holder.getView(R.id.iv_head_checkbox_rv);
        ImageView ivHeadCheckBox = holder.getView(R.id.iv_head_checkbox);
        ivHeadCheckBox.setImageResource(entity.isHeaderChecked() ? R.mipmap.ico_cart_selected : R.mipmap.ico_publish_normal);
        // The listener receives whether every goods item of this seller is checked, so the header
        // flag follows the goods. Unchecking any one item clears it, and checking the last
        // unchecked one sets it.
        goodsAdapter.setCheckListener(new ItemCheckListener() {
            @Override
            public void onGoodsCheckedChanged(boolean isChecked) {
                entity.setHeaderChecked(isChecked);
                ivHeadCheckBox.setImageResource(isChecked ? R.mipmap.ico_cart_selected : R.mipmap.ico_publish_normal);
            }
        });


        TextView tvEdit = holder.getView(R.id.btn_edit);
        // 设置编辑事件
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this row's edit state and applies it only to this row's goods, which shows
                // delete buttons and quantity controls.
                boolean rowEditMode = !goodsAdapter.editMode;
                tvEdit.setText(rowEditMode ? "完成" : "编辑");
                goodsAdapter.setEditMode(rowEditMode);
            }
        });

        rlHeadCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = false;
                if (entity.isHeaderChecked()) {
                    checked = false;
                } else {
                    checked = true;
                }
                entity.setHeaderChecked(checked);
                // The all-sellers check runs after this seller's flag has changed. For example,
                // with two sellers where the other is already checked, checking this one reports
                // true.
                boolean allHeaderChecked = true;
                for (ShopcartInfo.ResultEntity.CartStructureEntity entity1 : mData) {
                    if (!entity1.isHeaderChecked()) {
                        allHeaderChecked = false;
                        break;
                    }
                }
                // Pushes the new header state into every goods entry of this seller, so one header
                // tap checks or unchecks all of its goods.
                for (ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity goodsEntity : goodsAdapter.getData()) {
                    goodsEntity.setContentChecked(checked);
                }
                if (headerCheckListener != null) {
                    headerCheckListener.onHeaderCheckedChanged(allHeaderChecked);
                }
                // Redrawing every seller row rebuilds each nested GoodsAdapter, so the goods icons
                // are drawn from the flags just set.
                ShoppingCartAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the cart line on the server, identified by its cart_list
     * id. The goods entry is read by the position captured when the delete button was tapped, at
     * the moment the dialog action runs.
     */
    private void removeGoods(final int position, final GoodsAdapter goodsAdapter) {
        DialogUtils.showConfirmDialog(mContext, "要把该商品从购物车移除吗？", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity remove = goodsAdapter.getData().get(position);
                ApiClient.getApi().deleteCart(ApiParams.idTokenParams(String.valueOf(remove.getCart_list().getId()))).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(mContext, response.body())) {
                            // A response without a result skips the toast but still notifies the
                            // delete listener.
                            if (response.body().getResult() != null) {
                                AppUtils.showToast(mContext, response.body().getResult().getMsg());
                            }
                            if (deleteListener != null) {
                                deleteListener.onItemDeleted();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {

                    }
                });
                // The dialog closes as soon as the request is queued and does not wait for the
                // response.
                dialog.dismiss();
            }

        });

    }

    /**
     * Receives true only when the header flag of every seller entry in this adapter is set.
     */
    public interface HeaderCheckListener {
        void onHeaderCheckedChanged(boolean allHeaderChecked);
    }

    /**
     * Fired after a goods item's check state or quantity changes; no details are passed.
     */
    public interface CartChangeListener {
        void onCartChanged();
    }

    /**
     * Fired only after ApiClient.isSuccess accepts the delete response.
     */
    public interface DeleteListener {
        void onItemDeleted();
    }

    /**
     * Passes from a GoodsAdapter to its seller row whether all goods in that row are checked.
     */
    interface ItemCheckListener {
        void onGoodsCheckedChanged(boolean isChecked);
    }

    /**
     * A non-static inner class, so its handlers can reach the outer listeners and the outer list
     * of seller entries.
     */
    class GoodsAdapter extends BaseQuickAdapter<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity, BaseViewHolder> {
        private ItemCheckListener checkListener;
        /**
         * Edit state for this seller's goods only. The seller's edit button reads it, and every
         * goods bind applies it.
         */
        private boolean editMode = false;

        public GoodsAdapter(List<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> data) {
            super(R.layout.item_cart_inner, data);
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            // Rebinds all goods, so delete buttons and amount controls appear or hide together.
            notifyDataSetChanged();
        }

        public void setCheckListener(ItemCheckListener checkListener) {
            this.checkListener = checkListener;
        }

        @Override
        protected void convert(BaseViewHolder holder, ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity data) {
            fillItem(holder, data);
        }

        protected void fillItem(BaseViewHolder holder, ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity data) {
            FrameLayout flContentCheckBox = holder.getView(R.id.iv_content_checkbox_rv);
            ImageView ivContentCheckBox = holder.getView(R.id.iv_content_checkbox);
            AmountView amountView = holder.getView(R.id.amountView);
            TextView num = holder.getView(R.id.tv_goods_num);
            int amount;
            if (data.getCart_list() != null) {
                amount = data.getCart_list().getQuantity();
            } else {
                // A missing cart_list is shown as quantity 1; the amount listener below only
                // writes the quantity when cart_list exists.
                amount = 1;
            }
            TextView tvDelete = holder.getView(R.id.btn_delete);
            // Registering btn_delete as a child click routes taps to the OnItemChildClickListener
            // set by the outer adapter.
            holder.addOnClickListener(R.id.btn_delete);

            ivContentCheckBox.setImageResource(data.isContentChecked() ? R.mipmap.ico_cart_selected : R.mipmap.ico_cart_un_selected);
            // Edit mode swaps title and price for the delete button, the amount control and the
            // count text.
            if (editMode) {
                tvDelete.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.tv_price, false);
                amountView.setVisibility(View.VISIBLE);
                num.setVisibility(View.VISIBLE);
            } else {
                amountView.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_title, true);
                holder.setVisible(R.id.tv_price, true);
                tvDelete.setVisibility(View.GONE);
            }

            // goodsNum is a format string that takes the quantity as text; for example, an amount
            // of 3 fills it with "3".
            num.setText(String.format(mContext.getString(R.string.goodsNum), String.valueOf(amount)));
            amountView.setmnAmountChangedListener(new AmountView.OnAmountChangedListener() {
                @Override
                public void onAmountChanged(int amount) {
                    cn.qqtheme.framework.util.LogUtils.debug("onChanged -- " + amount);
                    if (data.getCart_list() != null) {
                        data.getCart_list().setQuantity(amount);
                    }
                    // onCartChanged fires even when there is no cart_list and the new quantity was
                    // not stored.
                    if (cartChangeListener != null) {
                        cartChangeListener.onCartChanged();
                    }
                }
            });
            // The amount and the storage limit are set on every bind, because a recycled row's
            // AmountView still holds the previous item's values.
            amountView.setAmount(amount);
            amountView.setGoodsStorage(data.getStore_nums());
            ImageLoader.display(mContext, data.getImg(), (ImageView) holder.getView(R.id.iv_goods_img));
            holder.setText(R.id.tv_title, data.getName());
            holder.setText(R.id.tv_price, "¥" + data.getSell_price());

            flContentCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = !data.isContentChecked();
                    data.setContentChecked(checked);
                    // allChecked covers only this seller's goods. For example, three goods with
                    // two checked gives false.
                    boolean allChecked = true;
                    for (ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity entity : mData) {
                        if (!entity.isContentChecked()) {
                            allChecked = false;
                            break;
                        }
                    }

                    // checkListener updates this seller's header flag before the all-sellers loop
                    // below reads it, so this call must come first.
                    if (checkListener != null) {
                        checkListener.onGoodsCheckedChanged(allChecked);
                    }
                    if (cartChangeListener != null) {
                        cartChangeListener.onCartChanged();
                    }
                    boolean allHeaderChecked = true;
                    for (ShopcartInfo.ResultEntity.CartStructureEntity entity : ShoppingCartAdapter.this.mData) {
                        if (!entity.isHeaderChecked()) {
                            allHeaderChecked = false;
                            break;
                        }
                    }
                    if (headerCheckListener != null) {
                        headerCheckListener.onHeaderCheckedChanged(allHeaderChecked);
                    }
                    cn.qqtheme.framework.util.LogUtils.debug("onCheckedChanged --" + allChecked);
                    // Only this seller's goods are redrawn; the header icon was already updated
                    // directly by checkListener.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows invalid cart entries using only the first goods item's image and title. Taps on
     * contact-seller and delete are passed on as child clicks to the item child click listener.
     */
    public static class InvalidAdapter extends BaseQuickAdapter<ShopcartInfo.ResultEntity.InvalidCartStructureEntity, BaseViewHolder> {

        public InvalidAdapter() {
            super(R.layout.item_invalid);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShopcartInfo.ResultEntity.InvalidCartStructureEntity data) {
            fillItem(holder, data);
        }

        protected void fillItem(BaseViewHolder holder, ShopcartInfo.ResultEntity.InvalidCartStructureEntity data) {
            holder.addOnClickListener(R.id.tv_contact_seller)
                    .addOnClickListener(R.id.tv_delete);
            List<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goods = data.getGoods_list();
            // An entry with a null or empty goods list leaves the image and title unset.
            if (goods != null && goods.size() > 0) {
                ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity goodsEntity = goods.get(0);
                ImageLoader.display(mContext, goodsEntity.getImg(), (ImageView) holder.getView(R.id.iv_goods_img));
                holder.setText(R.id.tv_title, goodsEntity.getName());
            }
        }
    }

}
