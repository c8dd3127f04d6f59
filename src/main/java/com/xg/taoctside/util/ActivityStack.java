/*
 * Tracks open activities in one shared oldest-first list held by the singleton instance. Base
 * activities add and remove themselves, and the finish methods walk the list calling finish.
 */
package com.xg.taoctside.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, oldest first; the base activities add and remove themselves.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivityOfClass(Class<?> cls) {
        // A copy is iterated so the list may change while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity above the newest one of the given class, the caller included.
     */
    public void popToActivity(Class<?> cls, Activity current) {
        // The walk stops at the newest activity of class cls, which stays open; if there is none,
        // every listed activity is finished.
        for (int i = activities.size() - 1; i >= 0 && activities.get(i).getClass() != cls; i--) {
            activities.get(i).finish();
        }
        if (!current.isFinishing()) {
            current.finish();
        }
    }
}
