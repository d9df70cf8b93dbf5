/*
 * Gets a TaskEventListener from the module's provideTaskEventListener for a TaskListView, and
 * throws NullPointerException if the module returns null.
 */
package app.providers2;

import app.tasklist.TaskEventListener;
import app.tasklist.TaskListView;

import dagger.internal.Preconditions;

public final class TaskEventListenerFactory {

    public static TaskEventListener provideTaskEventListener(ProviderModule module, TaskListView taskListView){
        return Preconditions.checkNotNullFromProvides(module.provideTaskEventListener(taskListView));
    }
}
