/*
 * Turns a TaskSearchActivity into the FragmentActivity that other bindings need, by asking a
 * TaskSearchModule for it.
 */
package app.activity2;

import ai.sync.calls.activity.search.task.TaskSearchActivity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TaskSearchActivityModule implements Factory<FragmentActivity> {
	public static FragmentActivity provideFragmentActivity(final TaskSearchModule module, final TaskSearchActivity activity) {
		// A null from the module raises NullPointerException here instead of reaching the code
		// that depends on it.
		return Preconditions.checkNotNullFromProvides((module.provideFragmentActivity(activity)));
	}
}
