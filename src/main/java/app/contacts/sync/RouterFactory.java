/*
 * Builds a WorkspaceNetworkRepository from user storage and the workspace API, resolving both
 * providers on every get(). Storage comes first in this constructor, whereas some sibling
 * factories, such as ChannelFactory, put the API first, so the order must not be copied across.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.workspace.WorkspaceApi;

public final class RouterFactory implements dagger.internal.Factory<WorkspaceNetworkRepository> {
  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<WorkspaceApi> hhProvider;

  public RouterFactory(javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<WorkspaceApi> hhProvider) {
    this.clockProvider = clockProvider;
    this.hhProvider = hhProvider;
  }

  @Override
  public WorkspaceNetworkRepository get() {
    return newInstance(clockProvider.get(), hhProvider.get());
  }

  public static RouterFactory create(javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<WorkspaceApi> hhProvider) {
    return new RouterFactory(clockProvider, hhProvider);
  }

  public static WorkspaceNetworkRepository newInstance(UserStorage arg0, WorkspaceApi arg1) {
    return new WorkspaceNetworkRepository(arg0, arg1);
  }
}
