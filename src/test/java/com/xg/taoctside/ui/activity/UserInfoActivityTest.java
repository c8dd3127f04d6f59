/*
 * Tests of the profile screen that check each edit both on screen and on the server. userInfo()
 * logs in and keeps the token that me() later uses to read the user back through user/info, so it
 * must run first in each test. Picker dialogs are driven through the latest shown dialog. The two
 * text editors are opened from the intent the profile screen started, and their result is fed back
 * by hand.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends AppTest {
    /**
     * Set by userInfo() and read by me(), so it is null until userInfo() has run.
     */
    private String token;

    private UserInfoActivity userInfo() throws Exception {
        token = login("13800000001");
        return open(UserInfoActivity.class, new Intent());
    }

    private Row me() {
        return (Row) backend.call("user/info", Map.of("uniqid", token));
    }

    /**
     * All text under the row view, used to check what that row shows.
     */
    private static String row(Activity a, int id) {
        return texts(a.findViewById(id));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPickedPhotoBecomesTheAvatarThroughTheUpload() throws Exception {
        UserInfoActivity info = userInfo();
        click(info.findViewById(R.id.item1));
        // Opening the avatar dialog and then its selector button must start a gallery pick.
        click(dialog().findViewById(R.id.btn_selector));
        assertEquals(Intent.ACTION_PICK, shadowOf(info).peekNextStartedActivityForResult().intent.getAction());
        String photo = image("avatar.png");
        pick(info, photo);
        // The upload finishes in the background, so the test polls the server until head_ico is
        // filled.
        waitFor(() -> !me().s("head_ico").isEmpty());
        String url = me().s("head_ico");
        assertTrue(url.startsWith(backend.baseUrl() + "file/"));
        // Downloads the stored file from that URL and compares it byte for byte with the picked
        // image.
        assertArrayEquals(Files.readAllBytes(Path.of(photo)), new java.net.URL(url).openStream().readAllBytes());
        // The saved session user also picks up the new avatar URL, again asynchronously.
        waitFor(() -> url.equals(UserSession.loadUser().getHead_ico()));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void sexBirthdayAndAreaAreSavedFromTheirPickers() throws Exception {
        UserInfoActivity info = userInfo();
        // A fresh user starts as 男; choosing 女 is stored as sex "2".
        assertTrue(row(info, R.id.item3).contains("男"));
        click(info.findViewById(R.id.item3));
        tap(dialog().getWindow().getDecorView(), "女");
        waitFor(() -> row(info, R.id.item3).contains("女"));
        assertEquals("2", me().s("sex"));

        click(info.findViewById(R.id.item4));
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month 4 is May and the row shows 1990-5-6 without
        // zero padding.
        date.updateDate(1990, 4, 6);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> row(info, R.id.item4).contains("1990-5-6"));
        assertEquals("1990-5-6", me().s("birthday"));

        click(info.findViewById(R.id.item11));
        // turn() sets the area wheels to province, city and district before the dialog is
        // confirmed.
        turn("广东", "深圳市", "南山区");
        click(((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> row(info, R.id.item11).contains("广东深圳市南山区"));
        // The row joins the three parts without spaces, while the server keeps them as separate
        // province, city and area fields.
        assertEquals("广东 深圳市 南山区", String.join(" ", me().s("province"), me().s("city"), me().s("area")));
    }

    @Test
    public void theNicknameIsEditedAndAnEmptyOneRefused() throws Exception {
        UserInfoActivity info = userInfo();
        click(info.findViewById(R.id.item10));
        // The editor is started for a result; the same intent is needed later for receiveResult.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        ModifyNickActivity nick = open(ModifyNickActivity.class, edit);
        EditText field = nick.findViewById(R.id.edit_nick);
        assertEquals("用户0001", field.getText().toString());
        field.setText("");
        tap(nick.getWindow().getDecorView(), "保存");
        // An empty nickname is refused with a toast, and nothing is saved.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("旧物达人");
        tap(nick.getWindow().getDecorView(), "保存");
        waitFor(nick::isFinishing);
        assertEquals(101, shadowOf(nick).getResultCode());
        assertEquals("旧物达人", me().s("seller_name"));
        // 101 is the result code the editor finished with; handing it back makes the profile
        // screen refresh the row.
        shadowOf(info).receiveResult(edit, 101, null);
        assertTrue(row(info, R.id.item10).contains("旧物达人"));
    }

    @Test
    public void theProfileTextIsSavedAndAnEmptyOneLeavesWithoutSaving() throws Exception {
        UserInfoActivity info = userInfo();
        click(info.findViewById(R.id.item5));
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        ModifyPersonalProfileActivity profile = open(ModifyPersonalProfileActivity.class, edit);
        ((EditText) profile.findViewById(R.id.edit_nick)).setText("爱好摄影");
        tap(profile.getWindow().getDecorView(), "保存");
        waitFor(profile::isFinishing);
        assertEquals(101, shadowOf(profile).getResultCode());
        assertEquals("爱好摄影", me().s("info"));
        shadowOf(info).receiveResult(edit, 101, null);
        assertTrue(row(info, R.id.item5).contains("爱好摄影"));

        // Reopens the editor with the same intent; it now shows the saved text.
        ModifyPersonalProfileActivity empty = open(ModifyPersonalProfileActivity.class, edit);
        assertEquals("爱好摄影", ((EditText) empty.findViewById(R.id.edit_nick)).getText().toString());
        ((EditText) empty.findViewById(R.id.edit_nick)).setText("");
        tap(empty.getWindow().getDecorView(), "保存");
        // An empty profile text closes the editor at once with RESULT_CANCELED and leaves the
        // server value unchanged.
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertEquals("爱好摄影", me().s("info"));
    }
}
