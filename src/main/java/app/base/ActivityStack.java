/*
 * Keeps one lazily created, process-wide list of weak references to activities in the order they
 * were added, so the last entry counts as the top. Callers must add and remove activities
 * themselves. Every list access is synchronized on the single instance. Weak references let a
 * finished activity be garbage-collected, which leaves a cleared entry behind.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ActivityStack instance;

    private List<WeakReference<AppCompatActivity>> activities = new ArrayList<>();

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void finishAll() {
        for (WeakReference<AppCompatActivity> weakReference : activities) {
            // finishAll only calls finish(); the entries stay in the list until removeActivity
            // drops them.
            if (null != weakReference.get()) {
                weakReference.get().finish();
            }
        }
    }

    public synchronized AppCompatActivity getTopActivity() {
        if (activities.isEmpty()) return null;
        // This can return null when the top entry's activity has already been collected.
        return activities.get(activities.size() - 1).get();
    }

    public synchronized void removeActivity(AppCompatActivity activity) {
        if (activity == null) return;
        int size = activities.size();
        // -1避免越界异常
        for (int i = size - 1; i >= 0; i--) {
            WeakReference<AppCompatActivity> weakReference = activities.get(i);
            if (weakReference != null && activity.equals(weakReference.get())) {
                activities.remove(weakReference);
                return;
            }
        }
    }

    public synchronized void addActivity(AppCompatActivity activity) {
        if (activity == null) return;
        // If the activity is already in the list it is not added again, so its position stays
        // where it first went.
        for (WeakReference<AppCompatActivity> weakReference : activities) {
            if (activity.equals(weakReference.get())) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

}
