/*
 * Binds shipping address rows and lets the user make one address the default. Each row shows the
 * name, a masked phone number, and area plus street, and forwards edit and delete clicks through
 * the base adapter's child-click mechanism. Tapping the checkbox or its label on a non-default row
 * disables the box, sends a save request for that address with the default flag set to "1", and
 * notifies the listener at once, before the server replies. When the request succeeds, every
 * item's is_default flag is rewritten so only the tapped position holds "1", and the whole list is
 * rebound.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.AddressInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.SmoothCheckBox;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressAdapter extends BaseQuickAdapter<AddressInfo.ResultEntity, BaseViewHolder> {
    /**
     * Position of the row most recently tapped to become default, or -1 before any tap. setDefault
     * writes it and the response callback reads it to choose which item gets "1".
     */
    private int defaultPosition = -1;
    private int mode;
    private OnAddressSelectedListener listener;

    public AddressAdapter(int mode) {
        super(R.layout.item_address);
        this.mode = mode;
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressInfo.ResultEntity item) {
        bindAddress(helper, item);
    }

    protected void bindAddress(final BaseViewHolder holder, final AddressInfo.ResultEntity address) {
        final SmoothCheckBox checkBox = (SmoothCheckBox) holder.getView(R.id.iv_head_checkbox);
        final TextView isTv = (TextView) holder.getView(R.id.tv_is_default);
        holder.setText(R.id.tv_name, address.getAccept_name())
                .setText(R.id.tv_phone, AppUtils.maskMiddle(address.getMobile()))
                .setText(R.id.tv_detail_address, address.getArea_val() + address.getAddress())
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_delete);

        // The literal is the receiver, so a null flag falls to the else branch. The default row is
        // shown checked and disabled so it cannot start another request.
        if ("1".equals(address.getIs_default())) {
            checkBox.setChecked(true, false);
            isTv.setText("默认地址");
            checkBox.setEnabled(false);
            isTv.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
        } else {
            checkBox.setEnabled(true);
            checkBox.setChecked(false);
            isTv.setText("设为默认");
            isTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray3));
        }

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only an unchecked box starts a request, and disabling it first blocks repeat
                // taps while the call runs. The listener is told before the server has answered.
                if (!checkBox.isChecked()) {
                    checkBox.setEnabled(false);
                    setDefault(address, holder);
                    if (listener != null) listener.onAddressSelected(address);
                }
            }
        };
        isTv.setOnClickListener(clickListener);
        checkBox.setOnClickListener(clickListener);
    }

    private void setDefault(AddressInfo.ResultEntity addr, final BaseViewHolder holder) {
        // The position is captured at tap time, because the holder may be rebound to another item
        // before the response arrives.
        defaultPosition = holder.getAdapterPosition();
        LogUtils.debug("Response -- setDefault");
        ApiClient.getApi().saveAddress(ApiParams.saveAddressParams(addr.getId(), addr.getAccept_name(), addr.getMobile(), addr.getProvince(), addr.getCity(), addr.getArea(),
                addr.getAddress(), "1")).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                // The local flags change only on a successful response; otherwise the checkbox stays
                // disabled and unchecked until the row is rebound.
                if(mContext!=null && ApiClient.isSuccess(mContext, response.body())) {
                    final TextView isTv = (TextView) holder.getView(R.id.tv_is_default);
                    isTv.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
                    SmoothCheckBox checkBox = (SmoothCheckBox) holder.getView(R.id.iv_head_checkbox);
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                    // For example, with three items and defaultPosition 1, items 0 and 2 get "0"
                    // and item 1 gets "1". notifyDataSetChanged then rebinds every row from these
                    // flags, which re-enables the other checkboxes.
                    for (int i = 0; i < mData.size(); i++) {
                        AddressInfo.ResultEntity addr = mData.get(i);
                        if (i != defaultPosition) {
                            addr.setIs_default("0");
                        } else {
                            addr.setIs_default("1");
                        }
                    }
                    notifyDataSetChanged();
                    LogUtils.debug("Response -- success");
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                LogUtils.debug("Response -- onFailure(");
            }
        });
    }
    /**
     * Removes the item from the backing list only, with no notify call, so the caller must notify
     * the adapter for the view to update.
     */
    public void removeItem(int position){
        mData.remove(position);
    }

    /**
     * Receives the address the user just tapped to make default; it is called before the save
     * request completes.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressInfo.ResultEntity addr);
    }
}
