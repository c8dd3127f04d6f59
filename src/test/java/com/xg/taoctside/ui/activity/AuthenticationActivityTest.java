/*
 * Covers the real-name check reached from the user info screen: fields are typed, photos come from
 * the answered picker, and the server's stored record is read back for comparison.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AuthenticationActivityTest extends AppTest {
    /**
     * Set by login in each test, so that submitted() reads this account's record.
     */
    private String token;

    private AuthenticationActivity authentication(UserInfoActivity info) {
        click(info.findViewById(R.id.item8));
        // The screen is built from the intent that the item8 click started.
        return open(AuthenticationActivity.class, shadowOf(info).getNextStartedActivity());
    }

    /** Picks a photo (its bytes: the slot's name) for the slot as the gallery answers. */
    private static void pickPhoto(AuthenticationActivity auth, int slot) throws Exception {
        click(auth.findViewById(slot));
        File photo = File.createTempFile("idcard", ".jpg");
        // Each photo's content is its slot's resource name, for example iv_id_positive, so the
        // uploaded file can be matched to its slot.
        Files.writeString(photo.toPath(), auth.getResources().getResourceEntryName(slot));
        pick(auth, photo.getPath());
    }

    private static void fill(AuthenticationActivity auth) {
        ((EditText) auth.findViewById(R.id.edit_name)).setText("王五");
        ((EditText) auth.findViewById(R.id.edit_mobile)).setText("13800000001");
    }

    private Row submitted() {
        // Returns null until the account has submitted something, which both tests rely on.
        return (Row) backend.call("user/auth_info", Map.of("uniqid", token));
    }

    @Test
    public void submitsNameAndTheThreeUploadedIdPhotos() throws Exception {
        token = login("13800000001");
        UserInfoActivity info = open(UserInfoActivity.class, new Intent());
        assertTrue(texts(info.findViewById(R.id.item8)).contains("未实名认证"));
        AuthenticationActivity auth = authentication(info);
        fill(auth);
        pickPhoto(auth, R.id.iv_id_positive);
        pickPhoto(auth, R.id.iv_other_side);
        pickPhoto(auth, R.id.iv_handle_id_card);
        click(auth.findViewById(R.id.tv_submit));
        waitFor(() -> submitted() != null);
        assertEquals("王五", submitted().s("true_name"));
        assertEquals("13800000001", submitted().s("phone"));
        String[] keys = {"positive_paper_img", "negative_paper_img", "paper_img"};
        String[] slots = {"iv_id_positive", "iv_other_side", "iv_handle_id_card"};
        // Each stored address must serve the bytes written for its slot, which shows that the
        // three photos went to the right fields in order.
        for (int i = 0; i < 3; i++)
            assertArrayEquals(slots[i].getBytes(), new URL(submitted().s(keys[i])).openStream().readAllBytes());

        // The still-open info screen updates its own label once the submit goes through.
        waitFor(() -> texts(info.findViewById(R.id.item8)).contains("认证审核中"));
        // Advancing the main looper clock by 2.5 s lets the form's delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(auth.isFinishing());
        while (shadowOf(info).getNextStartedActivity() != null) ;
        // Intents started earlier have been drained, so a null here means this click started
        // nothing now that the check is pending.
        click(info.findViewById(R.id.item8));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void submittingNeedsNamePhoneAndEveryPhoto() throws Exception {
        token = login("13800000001");
        AuthenticationActivity auth = authentication(open(UserInfoActivity.class, new Intent()));
        // With an empty form, the name is checked first.
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        fill(auth);
        pickPhoto(auth, R.id.iv_id_positive);
        pickPhoto(auth, R.id.iv_handle_id_card);
        click(auth.findViewById(R.id.tv_submit));
        // With only the back photo missing, the message names that photo even though the other
        // fields are set, and nothing is sent.
        assertEquals("请选择身份证反面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertNull(submitted());
    }
}
