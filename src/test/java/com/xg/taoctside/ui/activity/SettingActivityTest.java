/*
 * Tests logout and the update check on the settings screen. checkUpdate() clears any earlier
 * dialog and toast, clicks item_comm2, and returns the update dialog, or null when the 已是最新版本
 * toast appeared instead. Releases are published to the backend beforehand, so the check finds a
 * newer version.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTest {

    @Test
    public void logsOutAfterConfirming() throws Exception {
        login("13800000007");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.btn_loginout));
        tap(dialogView(), "退出登录");
        // Confirming 退出登录 closes the screen and clears both the login flag and the token.
        assertTrue(setting.isFinishing());
        assertFalse(UserSession.isLogin());
        assertNull(UserSession.getToken());
    }

    @Test
    public void logOutIsHiddenWhenLoggedOut() {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // With no session the logout button is hidden entirely.
        assertEquals(View.GONE, setting.findViewById(R.id.btn_loginout).getVisibility());
    }

    private static AlertDialog checkUpdate(SettingActivity setting) {
        // Resetting first stops a dialog or toast from an earlier check from satisfying the wait
        // or being returned again.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        click(setting.findViewById(R.id.item_comm2));
        waitFor(() -> ShadowToast.showedToast("已是最新版本") || ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void downloadsANewerVersionAndOpensTheInstaller() throws Exception {
        // Publishes version code 2 named 1.1, with a three-byte package and release notes that the
        // dialog shows as title and message.
        backend.release(2, "1.1", uploaded("update.apk", new byte[]{1, 2, 3}), "修复问题");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        AlertDialog dialog = checkUpdate(setting);
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        // The positive button downloads the package to the cache directory as update-1.1.apk and
        // then starts an installer intent with the package-archive MIME type.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(setting.getCacheDir(), "update-1.1.apk").toPath()));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() {
        // An empty file and empty notes are enough here because this test never downloads.
        backend.release(2, "1.1", "", "");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // The neutral button ignores 1.1, so the next check shows no dialog and only the
        // up-to-date toast.
        checkUpdate(setting).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertNull(checkUpdate(setting));
        assertTrue(ShadowToast.showedToast("已是最新版本"));
    }
}
