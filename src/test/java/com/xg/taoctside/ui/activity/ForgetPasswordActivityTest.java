/*
 * Walks the two-step reset against the backend. typed() enters a mobile on the first screen and
 * presses next; on a valid number that finishes the first screen and starts the second. The second
 * screen requests an SMS code. The test reads the code the backend recorded, submits it with a new
 * password, and proves the reset by logging in with the new password.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: ForgetPasswordActivity (mobile), then ForgetPasswordActivityV2 (SMS code and new password). */
public class ForgetPasswordActivityTest extends AppTest {

    /**
     * Returns the first screen so that callers can check whether it finished and what it started.
     */
    private ForgetPasswordActivity typed(String mobile) {
        ForgetPasswordActivity first = open(ForgetPasswordActivity.class, new Intent());
        ((EditText) first.findViewById(R.id.edit_phone)).setText(mobile);
        click(first.findViewById(R.id.btn_next));
        return first;
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        backend.register("13800000004", "oldpass");
        ForgetPasswordActivity first = typed("13800000004");
        assertTrue(first.isFinishing());
        ForgetPasswordActivityV2 second = open(ForgetPasswordActivityV2.class, shadowOf(first).getNextStartedActivity());
        // The second screen shows the number it received with a +86 prefix.
        assertEquals("+86 13800000004", ((TextView) second.findViewById(R.id.tv_verify)).getText().toString());
        // Waits for both the recorded code and the toast, since the request is asynchronous and
        // the code cannot be typed before it exists.
        waitFor(() -> backend.smsCode("13800000004") != null && ShadowToast.showedToast("验证码已发送"));
        ((EditText) second.findViewById(R.id.edit_verify)).setText(backend.smsCode("13800000004"));
        ((EditText) second.findViewById(R.id.edit_pwd)).setText("newpass");
        click(second.findViewById(R.id.btn_next));
        waitFor(second::isFinishing);
        assertTrue(ShadowToast.showedToast("密码已重置"));
        assertEquals("13800000004", ((Row) backend.call("user/login", Map.of("mobile", "13800000004", "pwd", "newpass"))).s("mobile"));
    }

    @Test
    public void shortMobileStaysOnTheFirstStep() {
        // Ten digits is one short, so the screen must stay open and start nothing.
        ForgetPasswordActivity first = typed("1380000000");
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码!"));
        assertFalse(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
