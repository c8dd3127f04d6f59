/*
 * Runs registration through its two screens and checks both the UI and the backend afterwards. The
 * first screen takes a mobile and an SMS code; only when both pass does 下一步 start the second
 * screen, where nickname and password finish the sign-up. The pre field keeps that first screen so
 * the success test can check that it also closed.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Registration: RegistPreActivity (mobile and SMS code), then RegistActivity (nickname and password). */
public class RegistActivityTest extends AppTest {
    /**
     * Kept as a field so the success test can see that completing registration also finishes this
     * first screen.
     */
    private RegistPreActivity pre;

    /**
     * Types the mobile and the SMS code the inherited typeSmsCode supplies, presses next, and
     * opens the registration screen from the intent that the first screen started.
     */
    private RegistActivity verified(String mobile) {
        pre = open(RegistPreActivity.class, new Intent());
        ((EditText) pre.findViewById(R.id.edit_phone)).setText(mobile);
        typeSmsCode(pre, mobile, R.id.edit_verify);
        click(pre.findViewById(R.id._btn_next));
        return open(RegistActivity.class, shadowOf(pre).getNextStartedActivity());
    }

    private static void submit(RegistActivity regist, String nick, String pwd) {
        ((EditText) regist.findViewById(R.id.et_nick)).setText(nick);
        ((EditText) regist.findViewById(R.id.et_pwd)).setText(pwd);
        click(regist.findViewById(R.id.btn_ok));
    }

    @Test
    public void registersWithSmsCodeAndLogsIn() {
        RegistActivity regist = verified("13800000003");
        submit(regist, "新用户", "secret1");
        waitFor(regist::isFinishing);
        // A successful registration closes both screens, not only the one that was submitted.
        assertTrue(pre.isFinishing());
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals("新用户", UserSession.getUserName());
        // Logging in with the new mobile and password proves the account was stored, with the
        // nickname saved as seller_name.
        assertEquals("新用户", ((Row) backend.call("user/login", Map.of("mobile", "13800000003", "pwd", "secret1"))).s("seller_name"));
    }

    @Test
    public void nextNeedsAnElevenDigitMobileAndACode() {
        pre = open(RegistPreActivity.class, new Intent());
        EditText phone = pre.findViewById(R.id.edit_phone);
        // Seven digits are rejected twice: requesting a code gives the input_right_mobile toast,
        // and next marks the phone field with et_phone_error.
        phone.setText("1380000");
        click(pre.findViewById(R.id.tv_get_verify_code));
        assertEquals(pre.getString(R.string.input_right_mobile), ShadowToast.getTextOfLatestToast());
        click(pre.findViewById(R.id._btn_next));
        assertEquals(pre.getString(R.string.et_phone_error), phone.getError().toString());
        // With a valid mobile but no code, the error moves to the code field; no screen starts,
        // and the code button stays enabled because no code was ever requested.
        phone.setText("13800000003");
        click(pre.findViewById(R.id._btn_next));
        assertEquals(pre.getString(R.string.et_verify_error), ((EditText) pre.findViewById(R.id.edit_verify)).getError().toString());
        assertNull(shadowOf(pre).getNextStartedActivity());
        assertTrue(pre.findViewById(R.id.tv_get_verify_code).isEnabled());
    }
}
