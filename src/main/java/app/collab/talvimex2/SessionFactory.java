package app.collab.talvimex2;

import app.workspace2.WorkspacePreferences;
import bq.a_2;
import pp.d_2;

public final class SessionFactory implements d_2<WorkspaceBoardResolver> {
  private final a_2<AfterCallComponentImpl> firstProvider;

  private final a_2<WorkspacePreferences> secondProvider;

  public SessionFactory(a_2<AfterCallComponentImpl> firstProvider,
      a_2<WorkspacePreferences> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public WorkspaceBoardResolver get() {
    // Only AfterCallComponentImpl is read here. The WorkspacePreferences holder is passed on
    // unread, so WorkspaceBoardResolver decides when, and how often, to fetch it.
    return provide(firstProvider.get(), secondProvider);
  }

  public static SessionFactory create(a_2<AfterCallComponentImpl> firstProvider,
      a_2<WorkspacePreferences> secondProvider) {
    return new SessionFactory(firstProvider, secondProvider);
  }

  public static WorkspaceBoardResolver provide(AfterCallComponentImpl repository,
      a_2<WorkspacePreferences> preferences) {
    return new WorkspaceBoardResolver(repository, preferences);
  }
}
