/*
 * Every test gets a new server from @Before, with two system properties pointing the app's API
 * base and upload folder at it; @After stops the server and clears both settings. The helpers act
 * as a user on Robolectric screens. Clicks and picker answers run synchronously and then idle the
 * main looper so that posted work runs. waitFor polls for replies that arrive on other threads.
 * Text lookups walk only visible views, depth first.
 */
package com.xg.taoctside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Backend;
import backend.Store.Row;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: a fresh server replacement for each test, with the app pointed at it, and
 * the steps a user takes (open a screen, click, wait for the reply, read what shows).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    /**
     * Holds the mobiles registered during this test; JUnit makes a new instance for each test, so
     * each test starts with none, just as its server does.
     */
    private final Set<String> accounts = new HashSet<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("taoctside.api.base", backend.baseUrl());
        // Uploads go to a folder inside the app's files directory, and uploaded() writes there
        // too.
        System.setProperty("qiniu.upload.dir", new File(RuntimeEnvironment.getApplication().getFilesDir(), "uploads").getPath());
        ApiClient.getApi(); // re-reads the setting into ApiClient.baseUrl, which screens read directly
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("taoctside.api.base");
        System.clearProperty("qiniu.upload.dir");
    }

    /** Registers an account on the server (once) and logs the app in as it, through the app's own login call. */
    protected String login(String mobile) throws Exception {
        // add returns false for a mobile already seen, so a second login in the same test does not
        // register again.
        if (accounts.add(mobile)) backend.register(mobile, "123456");
        // Logging in through the app's own API call and saving the reply in UserSession gives the
        // screens the same session that a real login would.
        UserSession.saveUser(ApiClient.getApi().loginByPassword(ApiParams.loginParams(mobile, "123456")).execute().body());
        return UserSession.getToken();
    }

    /** The buyer (a token) orders the seller's goods to 李四's address and it is paid; once received, the seller ships and the buyer confirms the receipt. Gives the order id. */
    @SuppressWarnings("unchecked")
    protected String sold(String seller, String goodsId, String buyer, boolean received) {
        // The address is created first because order/create needs its id.
        backend.call("address/save", Map.of("uniqid", buyer, "accept_name", "李四", "mobile", "13900000009", "province", "北京", "address", "长安街1号"));
        // Takes the buyer's first address, which is the one just saved if the buyer had none
        // before.
        String address = ((List<Row>) backend.call("address/list", Map.of("uniqid", buyer))).get(0).id();
        String order = ((Row) backend.call("order/create", Map.of("uniqid", buyer, "goodslist", goodsId, "payment", "10001", "address_id", address))).s("order_id");
        // Payment is marked on the server directly, with no app payment flow involved.
        backend.setPaid(order);
        if (received) {
            backend.call("sell/deliver", Map.of("uniqid", seller, "id", order, "delivery_type", "1"));
            backend.call("order/confirm_receipt", Map.of("uniqid", buyer, "id", order));
        }
        return order;
    }

    /** Stores the bytes in the upload folder, which the server answers under file/; gives their address. */
    protected String uploaded(String name, byte[] bytes) throws Exception {
        File file = new File(System.getProperty("qiniu.upload.dir"), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        // The address is the server's base URL followed by file/ and the name; for example, a.png
        // is served at that base plus file/a.png.
        return backend.baseUrl() + "file/" + name;
    }

    /** Asks the screen for an SMS code to the mobile and types the code that the server sent into the field. */
    protected void typeSmsCode(Activity screen, String mobile, int field) {
        click(screen.findViewById(R.id.tv_get_verify_code));
        // Waits until the server holds a code for the mobile and the screen has shown its
        // confirmation toast; only then is the code read and typed.
        waitFor(() -> backend.smsCode(mobile) != null && ShadowToast.showedToast("验证码已发送"));
        ((EditText) screen.findViewById(field)).setText(backend.smsCode(mobile));
    }

    /** Switches the login screen to password login and types the mobile and the password. */
    protected static void typePassword(LoginActivity login, String mobile, String password) {
        // The switch is clicked first, so that the et_verify field takes the password.
        click(login.findViewById(R.id.tv_switch_login_mtd));
        ((EditText) login.findViewById(R.id.edit_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_verify)).setText(password);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the screen from creation until it is visible, including its first layout, and
        // then the looper is idled.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent that the activity started last, which must open that screen. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        // Takes the next started intent off Robolectric's queue, so each call uses up one; if none
        // is queued, the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs up to 300 rounds of 50 ms sleeps, about 15 s in all, and idles the looper before
        // and after each sleep so that replies posted in the meantime are handled.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        // The condition is checked once more after the loop, so a success in the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() {
        // Runs every task already due on the main looper, but none scheduled for later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        // performClick returns true only when a click listener ran, so clicking a view with no
        // listener fails the test.
        assertTrue(view.performClick());
        idle();
    }

    /** Clicks what a tap on the shown text under the view hits: the view showing it, its nearest clickable parent or its list item. */
    protected static void tap(View root, String text) {
        // Finds the first visible TextView whose whole text matches, searching depth first.
        View view = shown(root, text);
        assertTrue("no " + text, view != null);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        // The climb stops at a view with a click listener or at a list item; a list item is
        // clicked through its AdapterView with its position and id 0.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            assertTrue(list.performItemClick(view, list.getPositionForView(view), 0));
            idle();
        } else click(view);
    }

    private static View shown(View view, String text) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The content of the dialog shown last (an empty view before any). */
    protected static View dialogView() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // Falls back to a bare view, so callers get no text and no matches instead of a null.
        return shown == null ? new View(RuntimeEnvironment.getApplication()) : shown.getWindow().getDecorView();
    }

    /** Types the text into the comment box shown last and publishes it. */
    protected static void publishComment(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et)).setText(text);
        click(box.findViewById(R.id.btn_publish));
    }

    /** Answers the picker that the screen started last with the files. */
    protected static void pick(Activity screen, String... paths) {
        // Takes the next queued start-for-result, which must be the picker.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        List<LocalMedia> media = new ArrayList<>();
        for (String p : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(p);
            // The path and the compressed path are both set to the file, so the screen gets the
            // same file whichever one it reads.
            m.setCompressPath(p);
            media.add(m);
        }
        // The list goes back in PictureSelector's own result format with RESULT_OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        idle();
    }

    /** A 40x30 picture file. */
    protected static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Saves a blank 40x30 ARGB_8888 bitmap as a PNG in the cache directory; the name sets
            // the file's path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Turns the wheels of the dialog shown last to the names, first wheel first, as a user scrolls them. */
    protected static void turn(String... names) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialogView(), wheels);
        // Wheels are matched to names in the order they were found, and each wheel's listener runs
        // before the next wheel turns; wheels beyond the last name are left untouched.
        for (int i = 0; i < names.length; i++) {
            NumberPicker wheel = wheels.get(i);
            // The wheel's index is found from its displayed name; -1 means the wheel does not
            // offer that name.
            int old = wheel.getValue(), value = Arrays.asList(wheel.getDisplayedValues()).indexOf(names[i]);
            assertTrue("no " + names[i], value >= 0);
            wheel.setValue(value);
            // setValue does not notify on its own, so the listener is called by hand with the old
            // and new index, as a scroll would call it.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
        }
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        // The children of a NumberPicker are not searched, so only whole wheels are collected, in
        // tree order.
        for (int i = 0; !(view instanceof NumberPicker) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The text of every shown TextView under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons and edit fields are TextViews, so their text is
        // included too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
