package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import org.junit.Test;

public class LoginOrRegistPreActivityTest extends AppTest {

    @Test
    public void choosesLoginOrRegistAndClosesOnceLoggedIn() throws Exception {
        LoginOrRegistPreActivity chooser = open(LoginOrRegistPreActivity.class, new Intent());
        click(chooser.findViewById(R.id.btn_regist));
        assertEquals(RegistPreActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        click(chooser.findViewById(R.id.btn_login));
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        backend.register("13800000001", "secret1");
        LoginActivity login = open(LoginActivity.class, next);
        click(login.findViewById(R.id.tv_switch_login_mtd));
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_verify)).setText("secret1");
        click(login.findViewById(R.id.tv_comple));
        waitFor(chooser::isFinishing);
        assertTrue(login.isFinishing());
    }
}
