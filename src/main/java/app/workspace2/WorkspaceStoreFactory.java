package app.workspace2;

import bq.a_2;

import gateway.Gateway;

import pp.d_2;

public final class WorkspaceStoreFactory implements d_2<WorkspacePreferences> {
  private final a_2<Gateway> gateway;

  public WorkspaceStoreFactory(a_2<Gateway> gateway) {
    this.gateway = gateway;
  }

  public static WorkspaceStoreFactory create(a_2<Gateway> gateway) {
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
