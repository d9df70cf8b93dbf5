/*
 * Assembles a LocalCallsSyncManager from an Android Context, WorkspacePreferences, CallPermissions
 * and UserStorage. The constructor and create only keep the four providers. get() draws one value
 * from each provider and passes them to newInstance, which can also be called directly with
 * objects the caller already has.
 */
package app.calls.sync;

import android.content.Context;

import app.context.di.UserStorage;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import permission.CallPermissions;

import dagger.internal.Factory;

public final class SyncWorkerFactory implements Factory<LocalCallsSyncManager> {
	private final Provider<Context> contextProvider;

	private final Provider<WorkspacePreferences> helperProvider;

	private final Provider<CallPermissions> repositoryProvider;

	private final Provider<UserStorage> analyticsProvider;

	/**
	 * Stores the providers without calling them, so no dependency is resolved when the factory is
	 * built.
	 */
	public SyncWorkerFactory(Provider<Context> contextProvider, Provider<WorkspacePreferences> helperProvider,
	                         Provider<CallPermissions> repositoryProvider, Provider<UserStorage> analyticsProvider) {
		this.contextProvider = contextProvider;
		this.helperProvider = helperProvider;
		this.repositoryProvider = repositoryProvider;
		this.analyticsProvider = analyticsProvider;
	}

	public static SyncWorkerFactory create(Provider<Context> contextProvider,
	                                       Provider<WorkspacePreferences> helperProvider, Provider<CallPermissions> repositoryProvider,
	                                       Provider<UserStorage> analyticsProvider) {
		return new SyncWorkerFactory(contextProvider, helperProvider, repositoryProvider, analyticsProvider);
	}

	public static LocalCallsSyncManager newInstance(Context context, WorkspacePreferences helper,
	                                                CallPermissions repository, UserStorage analytics) {
		return new LocalCallsSyncManager(context, helper, repository, analytics);
	}

	@Override
	public LocalCallsSyncManager get() {
		// Every call yields a new manager. helperProvider supplies the WorkspacePreferences,
		// repositoryProvider the CallPermissions and analyticsProvider the UserStorage, in the
		// order the constructor expects.
		return newInstance(contextProvider.get(), helperProvider.get(), repositoryProvider.get(), analyticsProvider.get());
	}
}
