package com.xg.taoctside;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Backend;

import com.xg.taoctside.session.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: a fresh server replacement for each test, with the app pointed at it, and
 * the steps a user takes (open a screen, click, wait for the reply, read what shows).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    private final Set<String> accounts = new HashSet<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("taoctside.api.base", backend.baseUrl());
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
        if (accounts.add(mobile)) backend.register(mobile, "123456");
        UserSession.saveUser(ApiClient.getApi().loginByPassword(ApiParams.loginParams(mobile, "123456")).execute().body());
        return UserSession.getToken();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Clicks what a tap on the shown text under the view hits: the view showing it, its nearest clickable parent or its list item. */
    protected static void tap(View root, String text) {
        View view = shown(root, text);
        assertTrue("no " + text, view != null);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            assertTrue(list.performItemClick(view, list.getPositionForView(view), 0));
            idle();
        } else click(view);
    }

    private static View shown(View view, String text) {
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
        return shown == null ? new View(RuntimeEnvironment.getApplication()) : shown.getWindow().getDecorView();
    }

    /** Turns the wheels of the dialog shown last to the names, first wheel first, as a user scrolls them. */
    protected static void turn(String... names) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialogView(), wheels);
        for (int i = 0; i < names.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue(), value = Arrays.asList(wheel.getDisplayedValues()).indexOf(names[i]);
            assertTrue("no " + names[i], value >= 0);
            wheel.setValue(value);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
        }
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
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
