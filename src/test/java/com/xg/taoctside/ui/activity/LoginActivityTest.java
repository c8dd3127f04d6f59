/*
 * Covers the ways in from the login screen: password, SMS code, the switch that turns into a
 * forgotten-password link, and three third-party sign-ins. A successful login finishes the screen
 * and leaves UserSession logged in, which the tests check directly. Each third-party SDK is driven
 * by a static test account. The @After method clears them all, so a test without an account takes
 * the cancelled path.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.social.WeiboAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void logsInByPassword() throws Exception {
        backend.register("13800000001", "secret1");
        LoginActivity login = open(LoginActivity.class, new Intent());
        typePassword(login, "13800000001", "secret1");
        // tv_comple is selected only once the inputs look complete. Selection is only its look:
        // the invalid test below still clicks it and gets field errors.
        assertTrue(login.findViewById(R.id.tv_comple).isSelected());
        click(login.findViewById(R.id.tv_comple));
        waitFor(login::isFinishing);
        assertTrue(UserSession.isLogin());
        assertEquals("13800000001", UserSession.getMobile());
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsInBySmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000002");
        // No account is registered for this number first, yet the SMS login succeeds and stores
        // it.
        typeSmsCode(login, "13800000002", R.id.et_verify);
        click(login.findViewById(R.id.tv_comple));
        waitFor(login::isFinishing);
        assertEquals("13800000002", UserSession.getMobile());
    }

    @Test
    public void passwordLoginNeedsAnElevenDigitMobileAndAPassword() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        typePassword(login, "1380000000", "secret1");
        // A ten-digit mobile leaves the button unselected. Clicking it sets an error on the phone
        // field rather than showing a toast.
        assertFalse(login.findViewById(R.id.tv_comple).isSelected());
        click(login.findViewById(R.id.tv_comple));
        assertEquals(login.getString(R.string.et_phone_error), ((EditText) login.findViewById(R.id.edit_phone)).getError().toString());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_verify)).setText("");
        click(login.findViewById(R.id.tv_comple));
        assertEquals(login.getString(R.string.et_pwd2_error), ((EditText) login.findViewById(R.id.et_verify)).getError().toString());
    }

    @Test
    public void secondSwitchTapOpensForgetPassword() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The first tap switches mode: the label becomes the forget-password text, and the social
        // account row turns invisible.
        click(login.findViewById(R.id.tv_switch_login_mtd));
        assertEquals(login.getString(R.string.forget_pwd), ((TextView) login.findViewById(R.id.tv_switch_login_mtd)).getText().toString());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.slcial_account_root_v).getVisibility());
        // Only the second tap starts the forgotten-password screen.
        click(login.findViewById(R.id.tv_switch_login_mtd));
        started(login, ForgetPasswordActivity.class);
        // A third tap starts nothing further.
        click(login.findViewById(R.id.tv_switch_login_mtd));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @After
    public void signOutOfThirdParties() {
        // The test accounts are static and outlive a test, so each is cleared here.
        Tencent.setTestAccount(null, null, null, null);
        IWXAPI.setTestAccount(null, null, 0, null);
        WeiboAuth.setTestAccount(null, null, null, null);
    }

    private void signsInWith(int button, String name) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The click completes sign-in with the preset account and closes the screen; the stored
        // user name comes from the account's nickname.
        click(login.findViewById(button));
        waitFor(login::isFinishing);
        assertTrue(UserSession.isLogin());
        assertEquals(name, UserSession.getUserName());
    }

    @Test
    public void signsInWithQq() {
        Tencent.setTestAccount("qq-open-1", "小明", "男", "");
        signsInWith(R.id.iv_auth_qq, "小明");
    }

    @Test
    public void signsInWithWechat() {
        IWXAPI.setTestAccount("wx-open-1", "阿花", 2, "");
        signsInWith(R.id.iv_auth_wechat, "阿花");
    }

    @Test
    public void signsInWithWeibo() {
        WeiboAuth.setTestAccount("wb-1", "微博用户", "m", "");
        signsInWith(R.id.iv_auth_wb, "微博用户");
    }

    @Test
    public void thirdPartySignInIsCancelledWithoutAnAccount() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.iv_auth_wechat));
        // Without a preset account, the sign-in reports cancellation, the screen stays open, and
        // the user stays logged out.
        assertTrue(ShadowToast.showedToast("已取消微信登录"));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLogin());
    }
}
