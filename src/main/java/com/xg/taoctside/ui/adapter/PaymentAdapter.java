package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PaymentInfo;
import com.xg.taoctside.widget.AmountView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认支付使用的 Adapter
 */
public class PaymentAdapter extends BaseQuickAdapter<PaymentInfo.ResultEntity.CartStructureEntity, BaseViewHolder> {
    public OnQuantityChangeListener listener;
    /**
     * The buyer message typed for each seller, kept by seller id so that groups scrolled off
     * screen, and groups that a reload brings again, still hand theirs to the order.
     */
    private final Map<String, String> messages = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, PaymentInfo.ResultEntity.CartStructureEntity item) {
        bindCartItem(helper, item);
    }

    public PaymentAdapter() {
        super(R.layout.item_payment);
    }

    public void setListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    public String getMessage(String sellerId) {
        String message = messages.get(sellerId);
        return message == null ? "" : message;
    }

    /**
     * The seller name is set only when it is non-empty, so a recycled row can keep the previous
     * seller's name.
     */
    protected void bindCartItem(final BaseViewHolder v, final PaymentInfo.ResultEntity.CartStructureEntity item) {
        //卖家信息
        PaymentInfo.ResultEntity.CartStructureEntity.SellerEntity sellerEntity = item.getSeller();
        if (sellerEntity != null && !TextUtils.isEmpty(sellerEntity.getSeller_name())) {
            v.setText(R.id.tv_head, sellerEntity.getSeller_name());
        }

        //店主头像
        ImageView avaIv = v.getView(R.id.iv_ava);
        ImageLoader.displayRounded(mContext, sellerEntity == null ? "" : sellerEntity.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, avaIv);
        //商品list
        List<PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goodsListEntities = item.getGoods_list();

        RecyclerView recyclerView = v.getView(R.id.recycler);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        // Each bind builds a new goods adapter around this seller's goods list.
        recyclerView.setAdapter(new PaymentGoodsAdapter(goodsListEntities));
        TextView tvFee = v.getView(R.id.tv_fee_num);
        // A freight of zero is shown as "0.00". Other values use the float's own text form, so 5.5
        // shows as "5.5".
        if (item.getFreight_price() == 0f) {
            tvFee.setText("0.00");
        } else {
            tvFee.setText(item.getFreight_price() + "");
        }
        // A recycled field first drops the watcher of the group it showed before, so it writes
        // into this group's message only.
        final String sellerId = sellerEntity == null ? null : sellerEntity.getId();
        EditText etMessage = v.getView(R.id.et_leav_message);
        etMessage.removeTextChangedListener((TextWatcher) etMessage.getTag());
        etMessage.setText(messages.get(sellerId));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                messages.put(sellerId, s.toString());
            }
        };
        etMessage.addTextChangedListener(watcher);
        etMessage.setTag(watcher);
    }

    /**
     * 商品购买数量变化的回调
     */
    public interface OnQuantityChangeListener {
        /*** num是总量不是单次变化量 */
        void onQuantityChanged(int position, int num);
    }

    class PaymentGoodsAdapter extends BaseQuickAdapter<PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity, BaseViewHolder> {
        public PaymentGoodsAdapter(List<PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goodsListEntities) {
            super(R.layout.item_payment_inner, goodsListEntities);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity item) {
            bindGoodsItem(helper, item);
        }

        protected void bindGoodsItem(final BaseViewHolder v, final PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity item) {
            //商品标题
            v.setText(R.id.tv_title, item.getName());
            //商品售价
            v.setText(R.id.tv_price, "¥" + item.getSell_price());
            //商品图片
            ImageView iv_goods_img = v.getView(R.id.iv_goods_img);
            ImageLoader.display(mContext, item.getImg(), iv_goods_img);
            //购买数量
            AmountView amountView = v.getView(R.id.amountView);
            // A new listener is set on each bind. setAmount below does not call it.
            amountView.setmnAmountChangedListener(new AmountView.OnAmountChangedListener() {
                @Override
                public void onAmountChanged(int amount) {
                    // The quantity is saved on the item's cart entry, when there is one, before the
                    // outer listener is called, and it is a total, not a change. The listener must
                    // be set, or this call fails.
                    if (item.getCart_list() != null) item.getCart_list().setQuantity(amount);
                    // The position is within this seller's inner list, not the outer payment list.
                    listener.onQuantityChanged(v.getAdapterPosition(), amount);
                }
            });

            PaymentInfo.ResultEntity.CartStructureEntity.CartListEntity cartListEntity = item.getCart_list();
            // A missing cart entry starts the quantity at 1.
            int quantity = cartListEntity == null ? 1 : cartListEntity.getQuantity();
            // The stock limit bounds the plus button and the quantity dialog; setAmount does not
            // check the starting value against it.
            amountView.setGoodsStorage(item.getStore_nums());
            amountView.setAmount(quantity);
        }
    }
}
