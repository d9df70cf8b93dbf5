/*
 * Declares an injector for TaskListFragment plus a nested factory that creates one.
 */
package app.di5;

import app.task.list.TaskListFragment;
import dagger.android.AndroidInjector;

public interface ReportSubcomponent extends AndroidInjector<TaskListFragment> {
    public static interface Builder extends AndroidInjector.Factory<TaskListFragment> {
    }
}
