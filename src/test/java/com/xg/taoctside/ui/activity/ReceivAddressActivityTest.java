/*
 * Drives the receiving-address screens through their views and checks the outcome against the
 * address rows the backend stores. Each test logs in first, because the token it gets back is what
 * saved() and save() send as uniqid to read or seed addresses directly. New or edited addresses go
 * through AddReceivAddressActivity, filled by type(), with the region picked by confirming the
 * latest alert dialog. The list screen learns of a saved address only when the test hands it
 * result code 345 by hand.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import backend.Store;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReceivAddressActivityTest extends AppTest {
    /**
     * Set by login in each test or in list(); saved() and save() depend on it, so calling either
     * before a login sends a null uniqid.
     */
    private String token;

    @SuppressWarnings("unchecked")
    private List<Store.Row> saved() {
        // Reads the logged-in user's addresses straight from the backend; the tests expect the
        // default address at index 0.
        return (List<Store.Row>) backend.call("address/list", Map.of("uniqid", token));
    }

    private void save(String name, String address) {
        // Seeds a complete address without the UI, using a fixed mobile and the 北京/北京市/东城区 region,
        // so only the name and street differ between rows.
        backend.call("address/save", Map.of("uniqid", token, "accept_name", name, "mobile", "13812345678", "province", "北京", "city", "北京市", "area", "东城区", "address", address));
    }

    /**
     * Opens the add screen with the given intent and fills name, phone and street; the region is
     * left to the caller because it is chosen from a dialog, not typed.
     */
    static AddReceivAddressActivity type(Intent intent, String name, String phone, String address) {
        AddReceivAddressActivity add = open(AddReceivAddressActivity.class, intent);
        ((EditText) add.findViewById(R.id.edit_name)).setText(name);
        ((EditText) add.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.edit_detailed_address)).setText(address);
        return add;
    }

    @Test
    public void addsAnAddressPickedFromTheRegionsAndListsIt() throws Exception {
        token = login("13800000001");
        ReceivAddressActivity list = open(ReceivAddressActivity.class, new Intent());
        click(list.findViewById(R.id.btn_add_address));
        AddReceivAddressActivity add = type(shadowOf(list).getNextStartedActivity(), "张三", "13812345678", "东四十条1号");
        click(add.findViewById(R.id.tv_address));
        // Confirming the region dialog without moving its pickers selects the region asserted
        // next, 北京北京市东城区.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("北京北京市东城区", texts(add.findViewById(R.id.tv_address)).trim());
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // 345 is the result code the add screen finishes with after a save; the same code is fed
        // back to the list screen further down.
        assertEquals(345, shadowOf(add).getResultCode());
        Store.Row a = saved().get(0);
        // The first address ever saved is stored with is_default "1" even though the default
        // checkbox was never ticked.
        assertEquals("张三 北京 北京市 东城区 东四十条1号 1", String.join(" ", a.s("accept_name"), a.s("province"), a.s("city"), a.s("area"), a.s("address"), a.s("is_default")));

        // Robolectric does not route the add screen's result back on its own, so the list receives
        // it here; the list then reloads and shows the address with the 默认地址 label.
        shadowOf(list).receiveResult(new Intent(list, AddReceivAddressActivity.class), 345, null);
        waitFor(() -> texts(list).contains("北京北京市东城区东四十条1号"));
        assertTrue(texts(list).contains("默认地址"));
    }

    /**
     * Fixture with two seeded addresses, 张三 first; waiting for 李四 to appear proves the list has
     * loaded both rows.
     */
    private ReceivAddressActivity list() throws Exception {
        token = login("13800000001");
        save("张三", "东四十条1号");
        save("李四", "西四北大街2号");
        ReceivAddressActivity list = open(ReceivAddressActivity.class, new Intent());
        waitFor(() -> texts(list).contains("李四"));
        return list;
    }

    @Test
    public void anotherAddressBecomesTheDefault() throws Exception {
        ReceivAddressActivity list = list();
        // tap hits the first 设为默认 control it finds, which belongs to 李四 because 张三 is already the
        // default; success shows up as the 默认地址 label now following 张三 in the screen text.
        tap(list.getWindow().getDecorView(), "设为默认");
        waitFor(() -> texts(list).indexOf("默认地址") > texts(list).indexOf("张三"));
        assertEquals("李四", saved().get(0).s("accept_name"));
        assertFalse(list.isFinishing());
    }

    @Test
    public void aNewAddressTickedAsDefaultBecomesTheDefault() throws Exception {
        ReceivAddressActivity list = list();
        click(list.findViewById(R.id.btn_add_address));
        AddReceivAddressActivity add = type(shadowOf(list).getNextStartedActivity(), "王五", "13812345678", "南锣鼓巷3号");
        click(add.findViewById(R.id.tv_address));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Ticking the checkbox before saving makes 王五 the default, so it is expected at index 0 of
        // the stored rows.
        click(add.findViewById(R.id.iv_head_checkbox));
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        assertEquals("王五", saved().get(0).s("accept_name"));
    }

    @Test
    public void aDeletedAddressLeavesTheList() throws Exception {
        ReceivAddressActivity list = list();
        // The first 删除 control belongs to 张三; the deletion only happens after confirming with the
        // delete string in the dialog.
        tap(list.getWindow().getDecorView(), "删除");
        tap(dialogView(), list.getString(R.string.delete));
        waitFor(() -> !texts(list).contains("张三"));
        assertEquals(1, saved().size());
    }

    @Test
    public void editingChangesTheSameAddress() throws Exception {
        ReceivAddressActivity list = list();
        tap(list.getWindow().getDecorView(), "编辑");
        // The edit intent carries the existing address, which is why the name field arrives
        // already filled with 张三.
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddReceivAddressActivity add = open(AddReceivAddressActivity.class, edit);
        assertEquals("张三", ((EditText) add.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) add.findViewById(R.id.edit_name)).setText("张三丰");
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // The count staying at 2 shows that editing updated the row instead of adding a third one;
        // the region and default flag are kept.
        assertEquals(2, saved().size());
        assertEquals("张三丰 北京 1", String.join(" ", saved().get(0).s("accept_name"), saved().get(0).s("province"), saved().get(0).s("is_default")));
    }

    @Test
    public void anAddressWithoutARegionIsNotSaved() throws Exception {
        token = login("13800000001");
        // The add screen is opened with an empty intent and no region is ever chosen, so save
        // stops at the hint_select_city toast and nothing reaches the backend.
        AddReceivAddressActivity add = type(new Intent(), "张三", "13812345678", "东四十条1号");
        click(add.findViewById(R.id.btn_save));
        assertEquals(add.getString(R.string.hint_select_city), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(saved().isEmpty());
    }
}
