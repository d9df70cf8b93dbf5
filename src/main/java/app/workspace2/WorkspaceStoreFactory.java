/*
 * Builds WorkspacePreferences on top of RxSharedPreferences, resolving the one provider on each
 * get and constructing a new instance every time. WorkspacePreferences is an input to
 * WorkspaceControllerFactory, WorkspaceSyncManagerFactory and WorkspaceUseCaseFactory.
 */
package app.workspace2;

import javax.inject.Provider;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;

public final class WorkspaceStoreFactory implements Factory<WorkspacePreferences> {
  private final Provider<RxSharedPreferences> gateway;

  public WorkspaceStoreFactory(Provider<RxSharedPreferences> gateway) {
    this.gateway = gateway;
  }

  public static WorkspaceStoreFactory create(Provider<RxSharedPreferences> gateway) {
    return new WorkspaceStoreFactory(gateway);
  }

  public static WorkspacePreferences newInstance(RxSharedPreferences gateway) {
    return new WorkspacePreferences(gateway);
  }

  @Override
  public WorkspacePreferences get() {
    return newInstance(gateway.get());
  }
}
