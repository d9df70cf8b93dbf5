/*
 * Declares the injector for TaskSearchState, whose nested Builder is the factory that creates it.
 */
package app.activity2;

import app.adapter.TaskSearchState;

import dagger.android.AndroidInjector;

public interface ActivityComponent extends AndroidInjector<TaskSearchState> {
	interface Builder extends AndroidInjector.Factory<TaskSearchState> {
	}
}
