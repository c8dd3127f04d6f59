/*
 * Edits a price and a freight amount for the item named by the Intent's id and shows their live
 * total. initView reads id, price and freight from the launching Intent and pre-fills both fields.
 * It then registers the activity as a TextWatcher on each field and draws the first total. Every
 * text change in either field recomputes the total through updateTotal. The complete button, bound
 * through ButterKnife, sends the id and both raw field texts to modifyPrice. An accepted reply
 * that carries a result shows the server's message, sets result code 102 and closes the screen.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPriceActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.edit_price)
    EditText mEditPrice;
    @BindView(R.id.edit_freight)
    EditText mEditFreight;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * Starting values from the Intent, 0 when the extra or the Intent is absent. They are used
     * only to pre-fill the fields; the request reads the field texts.
     */
    private float mPrice;
    private float mFreight;
    /**
     * Sent with the change request; stays null when there is no Intent or no "id" extra.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_price;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("修改价格");
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("id");
            mPrice = intent.getFloatExtra("price", 0);
            mFreight = intent.getFloatExtra("freight", 0);
        }
        // String.valueOf on a float always gives a decimal form: 12.5f gives "12.5", and 0 gives
        // "0.0", so the field starts as 0.0 when nothing was passed. The cursor is moved to the
        // end of the text.
        mEditPrice.setText(String.valueOf(mPrice));
        mEditPrice.setSelection(String.valueOf(mPrice).length());
        mEditFreight.setText(String.valueOf(mFreight));
        mEditFreight.setSelection(String.valueOf(mFreight).length());
        // The watchers are attached after the pre-fill, so those setText calls do not trigger
        // updateTotal. The explicit call below draws the first total instead.
        mEditPrice.addTextChangedListener(this);
        mEditFreight.addTextChangedListener(this);
        updateTotal();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    @OnClick(R.id.btn_comple)
    public void onClick(View v) {
        String priceText = mEditPrice.getText().toString();
        String freightText = mEditFreight.getText().toString();
        // The raw field texts are sent, not mPrice/mFreight and not the values parsed in
        // updateTotal.
        ApiClient.getApi().modifyPrice(ApiParams.orderAmountParams(mId, priceText, freightText))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (!ApiClient.isSuccess(ModifyPriceActivity.this, response.body()))return;
                        // A reply without a result object is ignored, and the screen stays open
                        // with no message.
                        if (response.body().getResult() == null) return;
                        AppUtils.showToast(ModifyPriceActivity.this, response.body().getResult().getMsg());
                        setResult(102);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        AppUtils.showToast(ModifyPriceActivity.this, "改价失败");
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The same watcher is attached to both fields and updateTotal reads both texts, so this one
     * hook covers edits to either field.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateTotal();
    }

    /**
     * 更新显示的合计金额
     */
    private void updateTotal() {
        String freightText = mEditFreight.getText().toString();
        String priceText = mEditPrice.getText().toString();
        float freight = 0;
        float price = 0;
        // Both parses share one try block. If the freight text is not a number, the price is never
        // parsed and the total is 0. For example, freight "5" and price "3." give 8, while a
        // freight of "." gives 0 whatever the price holds.
        try {
            freight = TextUtils.isEmpty(freightText) ? 0 : Float.valueOf(freightText);
            price = TextUtils.isEmpty(priceText) ? 0 : Float.valueOf(priceText);
        } catch (NumberFormatException e) {
            // partial input such as "." is not a number yet
        }
        float total = freight + price;
        // The currency sign is prefixed to the total as returned by AppUtils.formatTwoDecimals.
        mTvPrice.setText("¥"+ AppUtils.formatTwoDecimals(total));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
