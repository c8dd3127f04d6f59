/*
 * Runs the screen where the user replaces the bank card used for withdrawals. The account holder
 * name and the title come from the launching intent. When the soft keyboard closes and the typed
 * card number has 16 to 19 characters, the screen looks up the card and fills in the bank name.
 * Tapping the bank name loads a bank list and shows it in a bottom picker. The OK button submits
 * the card number, the bank name and the card type from the last lookup. On success it broadcasts
 * a withdrawals update, returns the name, the last four digits and the bank to the caller, and
 * finishes. A touch outside the focused EditText hides the keyboard, and that in turn triggers the
 * lookup.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.BankListInfo;
import com.xg.taoctside.bean.BankNumInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReplaceBankActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.et_bank_card_num)
    EditText etBankCardNum;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Holds the last card lookup. It is null until a lookup completes and is replaced by a fresh,
     * empty BankNumInfo when a lookup errors. OK reads it only for the card type name.
     */
    BankNumInfo bankInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_bank;
    }

    /**
     * Holds the name taken from the intent extra "name". It is echoed back unchanged in the result
     * intent.
     */
    private String userName;
    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mTopbar.setTitle(title);
        userName = intent.getStringExtra("name");
        tvName.setText(userName);
        etBankCardNum.addTextChangedListener(this);
        // The card lookup is tied to the keyboard closing rather than to each keystroke, so at
        // most one request goes out each time the keyboard hides.
        QMUIKeyboardHelper.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // The cursor is shown only while the keyboard is up.
                etBankCardNum.setCursorVisible(visible);
                if (!visible) {
                    String bankNumber = etBankCardNum.getText().toString();
                    // The bounds are exclusive of 15 and inclusive of 19. For example, a
                    // 16-character number is looked up, while a 15- or 20-character number is
                    // skipped and leaves the bank name as it was.
                    if (bankNumber.length() > 15 && bankNumber.length() <= 19) {
                        ApiClient.getApi().getBankNumInfo(ApiParams.bankNumParams(bankNumber))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        onResult((BankNumInfo) o);
                                    }

                                    public void onResult(BankNumInfo bankNumInfo) throws Exception {
                                        // bankInfo is assigned before the success check, so even a
                                        // response that ApiClient rejects replaces the earlier
                                        // lookup.
                                        bankInfo = bankNumInfo;
                                        if (ApiClient.isSuccess(ReplaceBankActivity.this, bankNumInfo)) {
                                            // The bank name is overwritten only for a validated
                                            // card with a non-empty bank name. In every other case
                                            // the previous text, such as a name picked from the
                                            // list, stays in place.
                                            if (bankInfo.getResult() != null && bankInfo.getResult().isValidated() && !TextUtils.isEmpty(bankInfo.getResult().getBankName())) {
                                                tvBankName.setText(bankInfo.getResult().getBankName());
                                            }
                                            cn.qqtheme.framework.util.LogUtils.debug("accept");
                                        }

                                    }
                                }, new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        onError((Throwable) o);
                                    }

                                    public void onError(Throwable throwable) throws Exception {
                                        // On a network or parse error the earlier lookup result is
                                        // discarded.
                                        bankInfo = new BankNumInfo();
                                        cn.qqtheme.framework.util.LogUtils.debug("accept2");
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * The text-watcher callbacks take no action. The lookup is driven by keyboard visibility
     * instead.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!TextUtils.isEmpty(charSequence)) {

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    /**
     * On ACTION_DOWN, the keyboard is hidden when the touch lands outside the focused EditText,
     * and then normal dispatch continues. Every other action goes to the window first and falls
     * back to onTouchEvent only when the window does not consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View localView = getCurrentFocus();
            if (isTouchOutside(localView, motionEvent)) {
                InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if ((localInputMethodManager != null) && (localView != null))
                    localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }
        return onTouchEvent(motionEvent);
    }

    /**
     * Returns true only when v is a non-null EditText and the touch point lies outside its
     * on-window rectangle. A null or non-EditText focus always gives false. The comparisons are
     * strict, so a touch exactly on an edge counts as outside. For example, a field at left 40,
     * top 200, 600 wide and 100 high spans y from 200 to 300, so a touch at (50, 350) is outside.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        boolean isOutSide = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] points = {0, 0};
            v.getLocationInWindow(points);
            int left = points[0];
            int top = points[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
                isOutSide = false;
            } else {
                isOutSide = true;
            }
        }
        return isOutSide;
    }

    /**
     * The bank-name view opens the picker. Any other id, which here can only be btn_ok, submits
     * the change.
     */
    @Override
    @OnClick({R.id.tv_bank_name, R.id.btn_ok})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bank_name) {
            loadBankList();
        } else {
            String cardNumber = etBankCardNum.getText().toString();
            String openBank = tvBankName.getText().toString();
            // Submission requires a bank name that is non-empty and not the prompt text. Otherwise
            // that same prompt is shown as a toast.
            if (!TextUtils.isEmpty(openBank) && !openBank.equals("请选择开户银行")) {
                String cardTypeName = "";
                // Without a completed lookup the card type is sent as an empty string.
                if (bankInfo != null && bankInfo.getResult() != null)
                    cardTypeName = bankInfo.getResult().getCardTypeName();
                ApiClient.getApi().replaceBankCard(ApiParams.replaceBankParams(cardNumber, openBank, cardTypeName))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onResult((MsgInfo) o);
                            }

                            public void onResult(MsgInfo msgInfo) throws Exception {
                                if (ApiClient.isSuccess(ReplaceBankActivity.this, msgInfo)) {
                                    AppUtils.showToast(ReplaceBankActivity.this, msgInfo.getResult().getMsg());
                                    Navigator.sendWithdrawalsUpdate(ReplaceBankActivity.this);
                                    Intent intent = new Intent();
                                    intent.putExtra("name", userName);
                                    // Only the last four characters of the card number are
                                    // returned. For example, "6222021234567890123" yields "0123".
                                    intent.putExtra("bankCard", cardNumber.substring(cardNumber.length() - 4, cardNumber.length()));
                                    intent.putExtra("account", openBank);
                                    // The caller receives result code 999 together with the name,
                                    // the masked card number and the bank name.
                                    setResult(999, intent);
                                    finish();
                                }

                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onError((Throwable) o);
                            }

                            public void onError(Throwable throwable) throws Exception {

                                cn.qqtheme.framework.util.LogUtils.debug("accept2");
                            }
                        });
            } else {
                AppUtils.showToast(this, "请选择开户银行");
            }
        }
    }

    /**
     * Fetches the bank list again on every tap of the bank name. On success it shows the picker,
     * and errors are only logged.
     */
    private void loadBankList() {

        ApiClient.getApi().getBankList(ApiParams.bankListParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((BankListInfo) o);
                    }

                    public void onResult(BankListInfo bankListInfo) throws Exception {
                        if (ApiClient.isSuccess(ReplaceBankActivity.this, bankListInfo)) {
                            showBankPicker(bankListInfo.getResult());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        cn.qqtheme.framework.util.LogUtils.debug("accept2");
                    }
                });

    }

    /**
     * The adapter and the click handler share the same bankList, so pos indexes the entry whose
     * name was shown in that row.
     */
    private void showBankPicker(final List<BankListInfo.ResultEntity> bankList) {
        BankListAdapter adapter = new BankListAdapter(this, bankList);
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object v, View view, int pos) {
                        // Picking a row overwrites any bank name that the card lookup filled in.
                        BankListInfo.ResultEntity bank = bankList.get(pos);
                        tvBankName.setText(bank.getBank_name());
                        dialog.dismiss();
                    }
                })
                .setExpanded(true)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(android.R.color.transparent)
                .create()
                .show();
    }

    /**
     * Feeds bank names into the picker's list. A null list gives zero rows.
     */
    class BankListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<BankListInfo.ResultEntity> entities;

        @Override
        public Object getItem(int i) {
            return getEntity(i);
        }

        public BankListAdapter(Context context, List<BankListInfo.ResultEntity> banks) {
            inflater = LayoutInflater.from(context);
            entities = banks;
        }

        @Override
        public int getCount() {
            return entities == null ? 0 : entities.size();
        }

        public BankListInfo.ResultEntity getEntity(int i) {
            return entities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles rows by keeping the holder in the view's tag, so the row layout is inflated and
         * its label is looked up only when no row is passed in for reuse.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_bank_list, viewGroup, false);
                holder = new ItemViewHolder();
                holder.label = (TextView) view.findViewById(R.id.text_view);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            holder.label.setText(entities.get(i).getBank_name());
            return view;
        }

        class ItemViewHolder {
            TextView label;
        }
    }
}
