/*
 * Shows the user's saved receiving addresses in a refreshable list and lets them add, edit or
 * delete one, or return a chosen address to the caller. addressType, read from the "type" extra,
 * is passed to the adapter and decides in onAddressSelected whether the screen closes. loadData
 * fetches the list through Retrofit and stops the refresh on success or failure. Add and edit open
 * another screen through Navigator; when that screen returns result code 345, this screen sets
 * result 150 and reloads. Delete asks for confirmation, calls the delete API and removes the row
 * only after the response passes ApiClient.isSuccess.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.AddressInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.AddressAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceivAddressActivity extends BaseListActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, AddressAdapter.OnAddressSelectedListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    private AddressAdapter adapter;
    /**
     * 1 makes a selection close the screen; any other value, including the default 0, keeps it
     * open after setting the result.
     */
    private int addressType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiv_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle(getString(R.string.receivei_address_title));
        adapter = new AddressAdapter(addressType);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra gives 0 when the extra is absent.
            addressType = intent.getIntExtra("type",0);
        }
    }

    @Override
    protected void loadData() {
        // Token-signed request; the callback runs later, after initView has created the adapter.
        ApiClient.getApi().getAddressList(ApiParams.tokenSignParams()).enqueue(new Callback<AddressInfo>() {

            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                AddressInfo res = response.body();
                // A missing or empty result leaves the existing rows as they are; only a non-empty
                // list replaces them.
                if (res != null && res.getResult() != null && res.getResult().size() > 0) {
                    adapter.setNewData(res.getResult());
                }
                // finishRefresh runs on both the response and failure paths so the refresh
                // indicator stops either way.
                finishRefresh();
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable t) {
                finishRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 345 from the opened screen triggers a reload, and this screen then
        // reports 150 to its own caller.
        if (resultCode == 345) {
            setResult(150);
            loadData();
        }
    }

    @OnClick(R.id.btn_add_address)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_address:
                // A null address opens the form for a new entry; the edit branch below passes the
                // existing one.
                Navigator.openAddReceivAddress(this, null, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Final so the delayed delete callbacks can use both the entity and its position.
        final AddressInfo.ResultEntity address = (AddressInfo.ResultEntity) adapter.getData().get(position);
        if (view.getId() == R.id.btn_edit) {
            Navigator.openAddReceivAddress(this, address, 0);
        } else if (view.getId() == R.id.btn_delete) {
            DialogUtils.showConfirmDialog(ReceivAddressActivity.this, getString(R.string.delete_address), getString(R.string.delete), new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                    // The request is sent when the confirm action is pressed, and the dialog is
                    // dismissed right away without waiting for the response.
                    ApiClient.getApi().deleteAddress(ApiParams.deleteAddressParams(address.getId())).enqueue(new Callback<MsgInfo>() {
                        @Override
                        public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                            if (ApiClient.isSuccess(ReceivAddressActivity.this, response.body())) {
                                // After removing the row, the range notification refreshes the
                                // rows that follow so their positions match the adapter data
                                // again.
                                ReceivAddressActivity.this.adapter.removeItem(position);
                                ReceivAddressActivity.this.adapter.notifyItemRemoved(position);
                                ReceivAddressActivity.this.adapter.notifyItemRangeChanged(position, ReceivAddressActivity.this.adapter.getItemCount());
                                // Shows the message from the server's result as a toast.
                                AppUtils.showToast(ReceivAddressActivity.this, response.body().getResult().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<MsgInfo> call, Throwable t) {

                        }
                    });
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Returns the chosen address under "data" with result 150. The screen closes only when
     * addressType is 1; otherwise the result is set and the list stays open.
     */
    @Override
    public void onAddressSelected(AddressInfo.ResultEntity entity) {
        Intent result = new Intent();
        result.putExtra("data", entity);
        setResult(150, result);
        if (addressType == 1) {
            finish();
        }
    }
}
