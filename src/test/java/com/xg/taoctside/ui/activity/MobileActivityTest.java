package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Binding a mobile (BindMobileActivity) and replacing it (ReplaceMobileActivity, then ReplaceMobileActivityV2). */
public class MobileActivityTest extends AppTest {

    private void enterNewMobile(Activity screen, String mobile, String code) {
        ((EditText) screen.findViewById(R.id.edit_mobile)).setText(mobile);
        click(screen.findViewById(R.id.tv_get_verify_code));
        waitFor(() -> backend.smsCode(mobile) != null && ShadowToast.showedToast("验证码已发送"));
        ((EditText) screen.findViewById(R.id.edit_verify)).setText(code == null ? backend.smsCode(mobile) : code);
        click(screen.findViewById(R.id.tv_next));
    }

    private String serverMobile(String token) {
        return ((Row) backend.call("user/info", Map.of("uniqid", token))).s("mobile");
    }

    @Test
    public void bindsAMobile() throws Exception {
        String token = login("13800000005");
        BindMobileActivity bind = open(BindMobileActivity.class, new Intent());
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.tv_next)).getText().toString());
        enterNewMobile(bind, "13900000005", null);
        waitFor(bind::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals("13900000005", UserSession.getMobile());
        assertEquals("13900000005", serverMobile(token));
    }

    @Test
    public void mobileOfAnotherAccountIsNotBound() throws Exception {
        backend.register("13900000005", "123456");
        String token = login("13800000005");
        BindMobileActivity bind = open(BindMobileActivity.class, new Intent());
        enterNewMobile(bind, "13900000005", null);
        waitFor(() -> ShadowToast.showedToast("该手机号已被其他账号使用"));
        assertFalse(bind.isFinishing());
        assertEquals("13800000005", UserSession.getMobile());
        assertEquals("13800000005", serverMobile(token));
    }

    @Test
    public void invalidMobileGetsNoCode() throws Exception {
        login("13800000005");
        BindMobileActivity bind = open(BindMobileActivity.class, new Intent());
        ((EditText) bind.findViewById(R.id.edit_mobile)).setText("23900000005");
        click(bind.findViewById(R.id.tv_get_verify_code));
        assertEquals(bind.getString(R.string.input_right_mobile), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.findViewById(R.id.tv_get_verify_code).isEnabled());
    }

    @Test
    public void replacesTheMobileAfterVerifyingTheOldOne() throws Exception {
        String token = login("13800000006");
        ReplaceMobileActivity first = open(ReplaceMobileActivity.class, new Intent());
        assertEquals("138****0006", ((TextView) first.findViewById(R.id.tv_mobile)).getText().toString());
        click(first.findViewById(R.id.tv_get_verify_code));
        waitFor(() -> backend.smsCode("13800000006") != null && ShadowToast.showedToast("验证码已发送"));
        ((EditText) first.findViewById(R.id.edit_verify)).setText(backend.smsCode("13800000006"));
        click(first.findViewById(R.id.tv_next));
        waitFor(first::isFinishing);
        ReplaceMobileActivityV2 second = open(ReplaceMobileActivityV2.class, shadowOf(first).getNextStartedActivity());
        enterNewMobile(second, "13900000006", null);
        waitFor(second::isFinishing);
        assertEquals("13900000006", UserSession.getMobile());
        assertEquals("13900000006", serverMobile(token));
    }

    @Test
    public void wrongCodeKeepsTheOldMobile() throws Exception {
        String token = login("13800000006");
        ReplaceMobileActivityV2 second = open(ReplaceMobileActivityV2.class, new Intent());
        enterNewMobile(second, "13900000006", "000000");
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(second.isFinishing());
        assertEquals("13800000006", UserSession.getMobile());
        assertEquals("13800000006", serverMobile(token));
    }
}
