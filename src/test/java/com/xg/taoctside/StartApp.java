package com.xg.taoctside;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the server replacement with two goods on sale, launches SplashActivity in
 * Robolectric and prints the text that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty("taoctside.api.base", backend.baseUrl());
        String token = backend.register("13800000000", "123456").s("token");
        for (String[] goods : new String[][]{{"九成新自行车", "120"}, {"旧书一箱", "35"}}) {
            Map<String, String> fields = new HashMap<>();
            fields.put("name", goods[0]);
            fields.put("sell_price", goods[1]);
            fields.put("content", goods[0]);
            backend.publish(token, "1", fields);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        while (next == null) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder out = new StringBuilder();
        collect(main.getWindow().getDecorView(), out);
        System.out.println(out);
        backend.stop();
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
