/*
 * Tests the mobile screens reached from the profile item. mobileItem() opens the profile, clicks
 * its mobile item, and opens whichever screen was started. The user's state decides which one: a
 * third-party user without a mobile gets binding, and a user logged in by mobile gets replacement.
 * Each success is checked in UserSession and on the server through user/info with the original
 * token, which shows that token still works after the change.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store.Row;

import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Binding a mobile (BindMobileActivity) and replacing it (ReplaceMobileActivity, then ReplaceMobileActivityV2). */
public class MobileActivityTest extends AppTest {

    /**
     * Fills in the new mobile, gets and types the SMS code for it through typeSmsCode, then
     * presses next. Binding and the second replacement step both use it.
     */
    private void enterNewMobile(Activity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.edit_mobile)).setText(mobile);
        typeSmsCode(screen, mobile, R.id.edit_verify);
        click(screen.findViewById(R.id.tv_next));
    }

    /** Opens the screen that the profile's mobile item leads to: binding a first mobile or replacing the present one. */
    private <T extends Activity> T mobileItem(Class<T> screen) {
        UserInfoActivity info = open(UserInfoActivity.class, new Intent());
        click(info.findViewById(R.id.item6));
        // started() checks that the profile started that class, so the test fails if the user's
        // state led elsewhere.
        return open(screen, started(info, screen));
    }

    private String serverMobile(String token) {
        return ((Row) backend.call("user/info", Map.of("uniqid", token))).s("mobile");
    }

    @Test
    public void bindsAMobile() throws Exception {
        // Signs in through the app's third-party login and saves the session, leaving a user with
        // no mobile bound.
        UserSession.saveUser(ApiClient.getApi().thirdPartyLogin(ApiParams.oauthParams("qq-1", "qq", "小明", "", 1)).execute().body());
        // Kept so the server can be queried with it after binding.
        String token = UserSession.getToken();
        BindMobileActivity bind = mobileItem(BindMobileActivity.class);
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.tv_next)).getText().toString());
        enterNewMobile(bind, "13900000005");
        waitFor(bind::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals("13900000005", UserSession.getMobile());
        assertEquals("13900000005", serverMobile(token));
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
        ReplaceMobileActivity first = mobileItem(ReplaceMobileActivity.class);
        // The present number is shown masked, keeping its first three and last four digits.
        assertEquals("138****0006", ((TextView) first.findViewById(R.id.tv_mobile)).getText().toString());
        // The first step verifies a code sent to the old number before a new one can be entered.
        typeSmsCode(first, "13800000006", R.id.edit_verify);
        click(first.findViewById(R.id.tv_next));
        waitFor(first::isFinishing);
        ReplaceMobileActivityV2 second = open(ReplaceMobileActivityV2.class, shadowOf(first).getNextStartedActivity());
        enterNewMobile(second, "13900000006");
        waitFor(second::isFinishing);
        assertEquals("13900000006", UserSession.getMobile());
        assertEquals("13900000006", serverMobile(token));
    }
}
