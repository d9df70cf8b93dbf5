package app.contacts.sync;

import app.context.di.UserStorage;
import app.workspace.WorkspaceApi;

/**
 * Builds a WorkspaceNetworkRepository from the UserStorage and the WorkspaceApi, which hhProvider
 * supplies. Both are resolved on every get().
 */
public final class RouterFactory implements pp.d_2<WorkspaceNetworkRepository> {
  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<WorkspaceApi> hhProvider;

  public RouterFactory(bq.a_2<UserStorage> clockProvider, bq.a_2<WorkspaceApi> hhProvider) {
    this.clockProvider = clockProvider;
    this.hhProvider = hhProvider;
  }

  @Override
  public WorkspaceNetworkRepository get() {
    return newInstance(clockProvider.get(), hhProvider.get());
  }

  public static RouterFactory create(bq.a_2<UserStorage> clockProvider,
      bq.a_2<WorkspaceApi> hhProvider) {
    return new RouterFactory(clockProvider, hhProvider);
  }

  public static WorkspaceNetworkRepository newInstance(UserStorage arg0, WorkspaceApi arg1) {
    return new WorkspaceNetworkRepository(arg0, arg1);
  }
}
