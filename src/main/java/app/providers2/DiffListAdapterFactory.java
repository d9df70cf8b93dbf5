/*
 * Gets a DiffListAdapter from the module's provideDiffListAdapter for a TaskListAdapter, and
 * throws NullPointerException if the module returns null.
 */
package app.providers2;

import adapter.diff.DiffListAdapter;

import app.tasks.list.TaskListAdapter;

import dagger.internal.Preconditions;

public final class DiffListAdapterFactory {
    public static DiffListAdapter provideDiffListAdapter(ProviderModule module, TaskListAdapter adapter){
        return Preconditions.checkNotNullFromProvides(module.provideDiffListAdapter(adapter));
    }
}
