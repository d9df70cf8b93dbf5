package app.workspace2;

import javax.inject.Provider;

import gateway.Gateway;

import dagger.internal.Factory;

public final class WorkspaceStoreFactory implements Factory<WorkspacePreferences> {
  private final Provider<Gateway> gateway;

  public WorkspaceStoreFactory(Provider<Gateway> gateway) {
    this.gateway = gateway;
  }

  public static WorkspaceStoreFactory create(Provider<Gateway> gateway) {
    return new WorkspaceStoreFactory(gateway);
  }

  public static WorkspacePreferences newInstance(Gateway gateway) {
    return new WorkspacePreferences(gateway);
  }

  @Override
  public WorkspacePreferences get() {
    // Resolves the Gateway provider on each call and returns a new WorkspacePreferences every
    // time.
    return newInstance(gateway.get());
  }
}
