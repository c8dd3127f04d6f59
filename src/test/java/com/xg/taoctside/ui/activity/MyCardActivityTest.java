/*
 * Tests for binding a bank card drive the real screens from the revenue page, through the card
 * page, to the card-entry form. They then check the result both on screen and in the backend's
 * revenue/info record. myCard opens RevenueActivity, taps its card entry and opens whatever
 * activity that tap started; replaceBank makes the same kind of hop from a card-page button to the
 * form. The revenue field keeps the last revenue page so a later check can watch its status label.
 * token keeps the login that info sends, so each test must log in before it calls info.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCardActivityTest extends AppTest {
    private String token;
    private RevenueActivity revenue;

    private MyCardActivity myCard() {
        revenue = open(RevenueActivity.class, new Intent());
        // The status label getting any text is the sign used here that the revenue page has loaded
        // before its card entry is tapped.
        waitFor(() -> ((TextView) revenue.findViewById(R.id.tv_bank_bind_status)).length() > 0);
        tap(revenue.getWindow().getDecorView(), "我的银行卡");
        return open(MyCardActivity.class, shadowOf(revenue).getNextStartedActivity());
    }

    private ReplaceBankActivity replaceBank(MyCardActivity card, int button) {
        click(card.findViewById(button));
        return open(ReplaceBankActivity.class, shadowOf(card).getNextStartedActivityForResult().intent);
    }

    private static void fill(ReplaceBankActivity bank, String number, String bankName) {
        ((EditText) bank.findViewById(R.id.et_bank_card_num)).setText(number);
        click(bank.findViewById(R.id.tv_bank_name));
        // The bank is picked from a dialog list, so the dialog must be showing before the tap
        // searches it for the bank name.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(dialogView(), bankName);
        click(bank.findViewById(R.id.btn_ok));
    }

    private Row info() {
        return (Row) backend.call("revenue/info", Map.of("uniqid", token));
    }

    @Test
    public void bindsACardChosenFromTheBankList() throws Exception {
        token = login("13800000001");
        MyCardActivity card = myCard();
        assertEquals(View.GONE, card.findViewById(R.id.content_view).getVisibility());
        ReplaceBankActivity bank = replaceBank(card, R.id.btn_bind_bank_card);
        assertTrue(texts(bank).contains("绑定银行卡"));
        fill(bank, "6222021234567890128", "中国建设银行");
        assertEquals("中国建设银行", ((TextView) bank.findViewById(R.id.tv_bank_name)).getText().toString());
        // Saving is done once the form finishes itself, and only then are the result code and the
        // backend record checked.
        waitFor(bank::isFinishing);
        assertEquals(999, shadowOf(bank).getResultCode());
        assertEquals("6222021234567890128", info().s("bank_card"));
        assertEquals("中国建设银行", info().s("account"));

        // Results are not passed between these activities on their own, so the form's code 999 and
        // its result intent are replayed into the card page by hand.
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent, 999, shadowOf(bank).getResultIntent());
        assertEquals(View.VISIBLE, card.findViewById(R.id.content_view).getVisibility());
        // The card page shows only the last four digits of the bound number: 6222021234567890128
        // gives 0128.
        assertEquals("0128", ((TextView) card.findViewById(R.id.tv_card)).getText().toString());
        waitFor(() -> ((TextView) revenue.findViewById(R.id.tv_bank_bind_status)).getText().toString().equals("已绑定"));
        // Opening the card page again from the revenue page checks that the binding is kept and
        // that the list shows the bank name over the full number.
        MyCardActivity bound = myCard();
        assertEquals(View.GONE, bound.findViewById(R.id.empty_view).getVisibility());
        assertTrue(texts(bound).contains("中国建设银行\n6222021234567890128"));
    }

    @Test
    public void aCardWithoutABankIsRefused() throws Exception {
        token = login("13800000001");
        ReplaceBankActivity bank = replaceBank(myCard(), R.id.btn_bind_bank_card);
        ((EditText) bank.findViewById(R.id.et_bank_card_num)).setText("6222021234567890128");
        click(bank.findViewById(R.id.btn_ok));
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.isFinishing());
        assertEquals(0, info().i("is_bind_bank"));
    }
}
