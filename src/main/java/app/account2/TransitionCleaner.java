/*
 * Drops a running androidx transition registered for an activity's decor view. It reads
 * TransitionManager's private static sRunningTransitions through reflection. Every failure is
 * logged and swallowed rather than thrown.
 */
package app.account2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import app.di4.DebugLogger;

public class TransitionCleaner {

    public static void clearRunningTransitions(Activity activity) {
        try {
            Field sRunningTransitions = TransitionManager.class.getDeclaredField("sRunningTransitions");
            sRunningTransitions.setAccessible(true);

            ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions =
                    (ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>) sRunningTransitions.get(TransitionManager.class);

            // The thread-local, its weak reference or the map itself may each be null. In any of
            // those cases there is nothing to clear.
            if (runningTransitions == null || runningTransitions.get() == null || runningTransitions.get().get() == null) {
                return;
            }

            ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get().get();
            View rootView = activity.getWindow().getDecorView();

            // Only the entry keyed by the decor view itself is removed. Transitions keyed by child
            // ViewGroups stay in the map.
            if (transitions.containsKey(rootView)) {
                transitions.remove(rootView);
            }
        } catch (Throwable e) {
            DebugLogger.Default.getInstance().logWarning("Error", "Error", e);
        }
    }
}
