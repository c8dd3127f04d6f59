/*
 * Seeds the server directly rather than through the app, then lets the splash screen choose its
 * next screen and follows it.
 */
package com.xg.taoctside;

import static org.robolectric.Shadows.shadowOf;

import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the server replacement with two goods on sale, launches SplashActivity in
 * Robolectric and prints the text that the first screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The token from this registration publishes both goods; the app itself is never logged in
        // here.
        String token = backend.register("13800000000", "123456").s("token");
        for (String[] goods : new String[][]{{"九成新自行车", "120"}, {"旧书一箱", "35"}}) {
            Map<String, String> fields = new HashMap<>();
            fields.put("name", goods[0]);
            fields.put("sell_price", goods[1]);
            backend.publish(token, "1", fields);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts its next screen later, so the test polls until an intent is
        // queued; that intent is then used to open MainActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // Waiting for the second goods' name ensures the list reply has been shown before the
        // screen's text is printed.
        waitFor(() -> texts(main).contains("旧书一箱"));
        System.out.println(texts(main));
    }
}
