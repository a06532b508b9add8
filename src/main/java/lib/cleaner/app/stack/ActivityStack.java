/*
 * Registered as application lifecycle callbacks, it appends each created activity to a list and
 * drops it when destroyed, so the list order is creation order.
 */
package lib.cleaner.app.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities that are open, oldest first (touched on the main thread only).
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Weak references keep the list from holding destroyed activities in memory; an entry may read
     * null once its activity is collected.
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes through the iterator so the list can shrink while it is walked; entries already
        // cleared are dropped in the same pass.
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> reference = iterator.next();
            Activity open = reference.get();
            if (open == null || open == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * The other lifecycle events leave the list as it is.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
