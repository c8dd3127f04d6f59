/*
 * A LinearLayout widget that shows a purchase quantity with minus and plus buttons and keeps it
 * between 1 and goodsStorage. Tapping the number opens a dialog with its own text field and plus
 * and minus buttons, and those buttons are routed into the same onClick as the inline ones. The
 * shared amount field is changed by the inline buttons and by the dialog's OK button, and each
 * such change is passed to the listener. setAmount changes the value without notifying anyone.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xg.taoctside.R;

/**
 * describe：购买数量加减组件AmountView
 */

public class AmountView extends LinearLayout implements View.OnClickListener {

    // 数量
    private int amount = 1;
    // 库存
    private int goodsStorage = 1;
    /**
     * Shows amount. Its text is copied into the dialog field when the dialog view is built.
     */
    private TextView amountText;
    /**
     * Holds the most recently opened dialog. It stays set after dismissal, so onClick tests
     * isShowing rather than only null.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog;
    private EditText dialogEditText;
    private OnAmountChangedListener listener;


    /**
     * Each constructor calls initView, so amountText exists before any setter runs.
     */
    public AmountView(Context context) {
        super(context);
        initView();
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /*------------- Public Module --------------*/

    public void setAmount(int amount) {
        // Updates the value and text without calling the listener.
        this.amount = amount;
        amountText.setText("" + amount);
    }

    // 对外提供接口
    public void setmnAmountChangedListener(OnAmountChangedListener mnAmountChangedListener) {
        this.listener = mnAmountChangedListener;
    }

    /**
     * 设置商品库存
     */
    public void setGoodsStorage(int goodsStorage) {
        // Only stores the limit. The plus button and the OK button read it on each click, and the
        // shown amount is left as it is.
        this.goodsStorage = goodsStorage;
    }

    /*------------- Private Module --------------*/

    //初始化 View
    private void initView() {
        // Inflating with this as root attaches the layout's children to this widget, which is why
        // they can be found through view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_amount, this);
        ImageView mnReduce = (ImageView) view.findViewById(R.id.btn_reduce);
        ImageView mnAdd = (ImageView) view.findViewById(R.id.btn_add);
        this.amountText = (TextView) view.findViewById(R.id.tv_num);

        // All three views share onClick, which dispatches on the view id.
        mnReduce.setOnClickListener(this);
        mnAdd.setOnClickListener(this);
        amountText.setOnClickListener(this);
    }

    /*------------- Public Module --------------*/

    @Override
    public void onClick(View view) {

        // The dialog's buttons reuse the ids btn_add and btn_reduce, so they reach the same cases.
        // The dialog-showing check decides whether to step the dialog text or amount.
        switch (view.getId()) {
            case R.id.btn_reduce: // 减少
                if (dialog != null && dialog.isShowing() && dialogEditText != null) {//弹框数量增减
                    // In the dialog, minus only edits the text; amount and the listener change at
                    // OK. For example "5" becomes "4", while "1" stays "1".
                    if (!TextUtils.isEmpty(dialogEditText.getText().toString()) && Integer.valueOf(dialogEditText.getText().toString()) > 1) {
                        Integer i = Integer.valueOf(dialogEditText.getText().toString()) - 1;
                        dialogEditText.setText(String.valueOf(i));
                    }
                } else { // 普通数量增减
                    // Floor of 1: with amount 2 a click gives 1 and notifies the listener; at 1
                    // the click does nothing.
                    if (amount > 1) {
                        amount--;
                        if (this.listener != null) {
                            this.listener.onAmountChanged(amount);
                        }
                        amountText.setText(String.valueOf(amount));
                    }
                }
                break;
            case R.id.btn_add: // 增加
                // The dialog field only steps up while it is below goodsStorage. If it already
                // holds goodsStorage or more, the click does nothing.
                if (dialog != null && dialog.isShowing() && dialogEditText != null) {//弹框数量增减
                    if (!TextUtils.isEmpty(dialogEditText.getText().toString()) && Integer.valueOf(dialogEditText.getText().toString()) < goodsStorage) {
                        Integer i = Integer.valueOf(dialogEditText.getText().toString()) + 1;
                        dialogEditText.setText(String.valueOf(i));
                    }
                } else { // 普通数量增减
                    // With goodsStorage 5, amount 3 becomes 4; at 5 the click does nothing.
                    if (amount < goodsStorage) {
                        amount++;
                        if (this.listener != null) {
                            this.listener.onAmountChanged(amount);
                        }
                        amountText.setText(String.valueOf(amount));
                    }
                }
                break;
            case R.id.tv_num:{
                // A new dialog is built on each tap, and its result replaces the reference in
                // dialog.
                AmountDialog amountDialog = new AmountDialog(getContext());
                dialog = amountDialog.c();
                dialog.show();
                com.qmuiteam.qmui.util.QMUIKeyboardHelper.showKeyboard(amountDialog.getEditText(), true);
                //点击事件
                amountDialog.getAddButton().setOnClickListener(this);
                amountDialog.getReduceButton().setOnClickListener(this);
                break;
            }
        }

    }

    /*------------- Inner Interface 接口 --------------*/

    // 定义接口
    public interface OnAmountChangedListener {

        // 数量改变
        void onAmountChanged(int amount);
    }

    /*------------- Inner Class --------------*/
    class AmountDialog extends com.qmuiteam.qmui.widget.dialog.QMUIDialog.a_2 {
        /**
         * These three fields are filled in a().
         */
        private View addButton;
        private View reduceButton;
        private EditText editText;

        public AmountDialog(Context context) {
            super(context);
        }

        public View getAddButton() {
            return addButton;
        }

        public View getReduceButton() {
            return reduceButton;
        }

        public EditText getEditText() {
            return editText;
        }

        /**
         * Builds the dialog body from amount_dialog, records its buttons and field, and pre-fills
         * the field with the displayed number, cursor at the end. editText and dialogEditText
         * refer to the same view.
         */
        @Override
        public View a(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, ScrollView parent) {
            View view = View.inflate(AmountView.this.getContext(), R.layout.amount_dialog, null);
            editText = (EditText) view.findViewById(R.id.et_num);
            addButton = view.findViewById(R.id.btn_add);
            reduceButton = view.findViewById(R.id.btn_reduce);
            //弹框数量增减
            dialogEditText = (EditText) view.findViewById(R.id.et_num);
            String current = amountText.getText().toString().trim();
            dialogEditText.setText(current);
            dialogEditText.setSelection(current.length());

            // Cancel closes the dialog and leaves amount unchanged.
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 未输入数量时不处理
                    if (TextUtils.isEmpty(dialogEditText.getText().toString().trim())) {
                        return;
                    }
                    // The typed value must be a number between 1 and goodsStorage, as on the
                    // plus and minus paths; otherwise it is ignored.
                    int typed;
                    // Text that is not a number leaves the dialog open.
                    try {
                        typed = Integer.valueOf(dialogEditText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (typed < 1 || typed > goodsStorage) {
                        return;
                    }
                    // With goodsStorage 10 and "7" typed, amount becomes 7, the text and listener
                    // get 7, and the dialog closes; "12" keeps it open.
                    amount = typed;
                    amountText.setText(String.valueOf(amount));
                    if (listener != null) {
                        listener.onAmountChanged(amount);
                    }
                    dialog.dismiss();
                }
            });
            return view;
        }
    }
}
