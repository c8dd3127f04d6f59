/*
 * Lets the user add a shipping address or edit an existing one, then submits it to the server.
 * initView reads the "type" extra and an optional serialized entry from the "data" bundle; an
 * entry switches the title to edit mode and prefills the fields, the id and the region objects.
 * Tapping the address label opens a region picker that replaces the province, city and county
 * fields. Tapping save validates the inputs, sends them through ApiClient and finishes on a
 * success status.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.AddressInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.AddressPickerDialog;
import com.xg.taoctside.widget.SmoothCheckBox;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加修改收货地址界面
 */
public class AddReceivAddressActivity extends SwipeBackActivity implements View.OnClickListener {


    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_detailed_address)
    EditText mEditDetailAddress;

    @BindView(R.id.btn_save)
    TextView mbtnSave;

    @BindView(R.id.iv_head_checkbox)
    SmoothCheckBox mCheckbox;

    /**
     * Set from the "type" extra, default 0; a 1 pre-ticks the default box unless an edited entry
     * carries its own flag.
     */
    private int addressType;// 0 普通地址列表，  1默认地址列表

    /**
     * Region chosen in the picker or rebuilt from an edited entry; any of these may still be null
     * at save time, and save then sends an empty name for it.
     */
    private Province province;
    private City city;
    private County county;
    /**
     * Entry being edited; null in add mode.
     */
    private AddressInfo.ResultEntity addressEntity;
    /**
     * Id of the edited entry; null when adding until save replaces it with "0".
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_receiv_address;
    }


    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.add_ress2));
        Intent intent = getIntent();
        if (intent != null) {
            addressType = intent.getIntExtra("type", 0);
            if (addressType == 1) {
                mCheckbox.setChecked(true);
            }
            Bundle bundle = intent.getBundleExtra("data");
            if (bundle != null) {
                Serializable ob = bundle.getSerializable("data");
                // Any other serialized type is ignored, so the screen stays in add mode with the
                // default title.
                if (ob != null && ob instanceof AddressInfo.ResultEntity) {
                    addressEntity = (AddressInfo.ResultEntity) ob;
                }
                if (addressEntity != null) {
                    mTopBar.setTitle(getString(R.string.edit_address));
                    addressId = addressEntity.getId();
                    if (!TextUtils.isEmpty(addressEntity.getAccept_name())) {
                        mEditName.setText(addressEntity.getAccept_name());
                        // Places the cursor after the prefilled text.
                        mEditName.setSelection(addressEntity.getAccept_name().length());
                    }
                    if (!TextUtils.isEmpty(addressEntity.getMobile())) {
                        mEditPhone.setText(addressEntity.getMobile());
                        mEditPhone.setSelection(addressEntity.getMobile().length());
                    }
                    if (!TextUtils.isEmpty(addressEntity.getArea_val()))
                        mTvAddress.setText(addressEntity.getArea_val());
                    if (!TextUtils.isEmpty(addressEntity.getAddress())) {
                        mEditDetailAddress.setText(addressEntity.getAddress());
                        mEditDetailAddress.setSelection(addressEntity.getAddress().length());
                    }
                    // Only the exact string "1" ticks the box; null or any other value clears it,
                    // even when the type extra ticked it above.
                    mCheckbox.setChecked("1".equals(addressEntity.getIs_default()));

                    // The stored names are wrapped in the picker's entity types so that saving
                    // without reopening the picker still has region objects to read.
                    province = new Province(addressEntity.getProvince());
                    city = new City(addressEntity.getCity());
                    county = new County(addressEntity.getArea());

                }
            }
        }
    }


    @OnClick({R.id.tv_address, R.id.btn_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_address:// 选择地址
                // Each tap builds a new dialog; its callback overwrites all three region fields,
                // setting county to null when the picker reports none.
                AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this);
                addressPickerDialog.setHideProvince(false);
                addressPickerDialog.setHideCounty(false);
                addressPickerDialog.setCallback(new AddressPickerDialog.OnAddressSelectedListener2() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        AddReceivAddressActivity.this.province = province;
                        AddReceivAddressActivity.this.city = city;
                        AddReceivAddressActivity.this.county = county;

                        // Province and city are read without null checks; only a null county is
                        // handled, giving a label of the province and city names joined with no
                        // separator.
                        if (county == null) {
                            mTvAddress.setText(province.getAreaName() + city.getAreaName());
                            AppUtils.showToast(AddReceivAddressActivity.this, province.getAreaName() + city.getAreaName());

                        } else {

                            mTvAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                            AppUtils.showToast(AddReceivAddressActivity.this, province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }
                    }

                    @Override
                    public void onAddressInitFailed() {

                    }

                });
                // The picker is started with the same fixed names every time, not with the region
                // currently shown in the label.
                addressPickerDialog.execute("北京", "北京市", "东城区");

                break;

            case R.id.btn_save:// 保存

                String name = mEditName.getText().toString();
                String phone = mEditPhone.getText().toString();
                // The region is validated through the label text, which is filled either by the
                // picker or by the edited entry's area_val.
                String address = mTvAddress.getText().toString();
                String detailMsg = mEditDetailAddress.getText().toString();

                // Checks run in field order and stop at the first empty one, marking that field or
                // showing a toast, so no request is sent until all four are filled.
                if (TextUtils.isEmpty(name)) {
                    mEditName.setError(getString(R.string.add_receiv_name_tip));
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    mEditPhone.setError(getString(R.string.hint_phone));
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    AppUtils.showToast(this, getString(R.string.hint_select_city));
                    return;
                }

                if (TextUtils.isEmpty(detailMsg)) {
                    mEditDetailAddress.setError(getString(R.string.hint_detail_address));
                    return;
                }

                String provincesName = "", cityName = "", countyName = "";
                if (province != null)
                    provincesName = province.getAreaName();
                if (city != null)
                    cityName = city.getAreaName();

                if (county != null) {
                    countyName = county.getAreaName();
                }

                // A new entry is sent with id "0", while an edit sends the id taken from the
                // entry.
                if (TextUtils.isEmpty(addressId))
                    addressId = "0";

                // Stays disabled until one of the callbacks runs, so a second save cannot be
                // queued while one is in flight.
                mbtnSave.setClickable(false);
                // The checkbox, prefilled from the screen type or the edited entry, decides the flag.
                String isDeafult = mCheckbox.isChecked() ? "1" : "0";

                ApiClient.getApi().saveAddress(ApiParams.saveAddressParams(addressId, name, phone, provincesName, cityName, countyName, detailMsg, isDeafult)).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        // The field is null once the bindings are cleared, so this guards a reply
                        // that arrives after the screen is gone.
                        if (mbtnSave != null) {
                            mbtnSave.setClickable(true);
                        }

                        MsgInfo msgInfo = response.body();
                        // A missing body ends the callback with no toast and leaves the form open.
                        if (msgInfo == null) {
                            return;
                        }
                        // On success the screen always closes; result code 345 is set and the
                        // server message shown only when that message is non-empty.
                        if ("success".equals(msgInfo.getStatus())) {
                            if (msgInfo != null && msgInfo.getResult() != null) {
                                if (TextUtils.isEmpty(msgInfo.getResult().getMsg())) {
                                    finish();
                                    return;
                                } else {
                                    AppUtils.showToast(AddReceivAddressActivity.this, msgInfo.getResult().getMsg());
                                    setResult(345);
                                    finish();
                                }
                            } else {
                                finish();
                                return;
                            }
                        } else {
                            // Any other status shows the server message and keeps the form open
                            // for another try.
                            AppUtils.showToast(AddReceivAddressActivity.this, msgInfo.getMessage());
                        }
                        LogUtils.debug("onResponse");
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        if (mbtnSave != null) {
                            mbtnSave.setClickable(true);
                        }
                        LogUtils.debug("onFailure" + t.getMessage() + call);
                    }
                });
        }
    }

}
