package com.velbefen.nongjinbao.conpoment.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created (filled by BaseActivity).
 */
public class ActivityManager {

    /**
     * Holds strong references until remove is called; a second add of the same activity lists it
     * twice.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void add(Activity activity) {
        sActivities.add(activity);
    }

    public static void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /** Finishes every open activity of that class. */
    public static void remove(Class<?> cls) {
        // Iterates a copy because removing from sActivities mid-loop would throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass() == cls) {
                sActivities.remove(activity);
                activity.finish();
            }
        }
    }
}
