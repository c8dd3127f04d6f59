/*
 * Checks the splash screen's start-up behaviour on a plain Robolectric runner. As task root it
 * waits for its timer and then opens MainActivity and finishes. When it is not task root it
 * finishes at once and opens nothing. The helper polls for the started screen, because the timer
 * runs on its own thread and the test cannot step it forward.
 */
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

    /** Waits up to the time for the timer thread to open the next screen and finish this one; gives the next screen. */
    private static Intent waitForStartedActivity(SplashActivity activity, long millis) throws InterruptedException {
        Intent next = null;
        // Polls every 50 ms until the time runs out or a started screen has been seen and the
        // splash is finishing. The intent is taken only once, because getNextStartedActivity
        // removes it from the queue.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && (next == null || !activity.isFinishing()); ) {
            Thread.sleep(50);
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void opensMainActivityAfterItsTimerAsTaskRoot() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup nothing has started yet, so the next screen comes only from the timer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 15 seconds is a generous ceiling for the timer; a null here would fail on the next line.
        Intent next = waitForStartedActivity(activity, 15000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutOpeningMainActivityWhenNotTaskRoot() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // The task-root flag must be set before setup, because the decision is made while the
        // activity is being created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity activity = controller.setup().get();
        assertTrue(activity.isFinishing());
        // Waiting 4 seconds gives a timer the chance to fire, which shows that MainActivity is
        // never started on this path.
        assertNull(waitForStartedActivity(activity, 4000));
    }
}
