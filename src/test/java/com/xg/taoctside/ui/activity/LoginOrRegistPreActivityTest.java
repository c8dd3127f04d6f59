/*
 * Checks the chooser screen: the register and login buttons each start their own screen. A
 * successful login from the started login screen also finishes the chooser, which the test waits
 * for separately from the login screen.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import org.junit.Test;

public class LoginOrRegistPreActivityTest extends AppTest {

    @Test
    public void choosesLoginOrRegistAndClosesOnceLoggedIn() throws Exception {
        LoginOrRegistPreActivity chooser = open(LoginOrRegistPreActivity.class, new Intent());
        click(chooser.findViewById(R.id.btn_regist));
        started(chooser, RegistPreActivity.class);
        click(chooser.findViewById(R.id.btn_login));
        Intent next = started(chooser, LoginActivity.class);

        backend.register("13800000001", "secret1");
        LoginActivity login = open(LoginActivity.class, next);
        typePassword(login, "13800000001", "secret1");
        click(login.findViewById(R.id.tv_comple));
        waitFor(chooser::isFinishing);
        assertTrue(login.isFinishing());
    }
}
