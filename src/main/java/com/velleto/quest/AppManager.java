/*
 * Process-wide list of open activities. BaseActivity's onCreate adds to it and its onDestroy
 * removes from it, and screens are finished by their exact class.
 */
package com.velleto.quest;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that screens can be closed by class.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so the list may change while activities are being finished.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Matches the exact class only; subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除指定类名以外的所有Activity
     */
    public void finishOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }
}
