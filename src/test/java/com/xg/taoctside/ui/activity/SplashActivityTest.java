package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent waitForStartedActivity(SplashActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void opensMainActivityAfterItsTimerAsTaskRoot() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent next = waitForStartedActivity(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutOpeningMainActivityWhenNotTaskRoot() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity activity = controller.setup().get();
        assertTrue(activity.isFinishing());
        assertNull(waitForStartedActivity(activity));
    }
}
