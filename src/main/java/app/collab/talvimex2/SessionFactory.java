/*
 * Supplies WorkspaceBoardResolver instances for a Dagger graph. get() reads a CollabTagBoardDao
 * from the first holder at once but forwards the WorkspacePreferences holder itself, and provide()
 * wraps both in a new resolver on each call.
 */
package app.collab.talvimex2;

import app.workspace2.WorkspacePreferences;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<WorkspaceBoardResolver> {
  private final Provider<CollabTagBoardDao> firstProvider;

  private final Provider<WorkspacePreferences> secondProvider;

  public SessionFactory(Provider<CollabTagBoardDao> firstProvider,
      Provider<WorkspacePreferences> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public WorkspaceBoardResolver get() {
    // Only CollabTagBoardDao is read here. The WorkspacePreferences holder is passed on
    // unread, so WorkspaceBoardResolver decides when, and how often, to fetch it.
    return provide(firstProvider.get(), secondProvider);
  }

  public static SessionFactory create(Provider<CollabTagBoardDao> firstProvider,
      Provider<WorkspacePreferences> secondProvider) {
    return new SessionFactory(firstProvider, secondProvider);
  }

  /**
   * Takes the preferences as a Provider rather than a value, so callers outside the factory must
   * pass a holder too.
   */
  public static WorkspaceBoardResolver provide(CollabTagBoardDao repository,
      Provider<WorkspacePreferences> preferences) {
    return new WorkspaceBoardResolver(repository, preferences);
  }
}
