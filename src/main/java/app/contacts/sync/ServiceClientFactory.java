package app.contacts.sync;

import app.context.di.UserStorage;
import app.task.di.AuthTokenProvider;

import task.data.TaskRemoteApi;

/**
 * Builds a TaskNetworkRepository with the UserStorage first, then the remote task API and the
 * AuthTokenProvider. All three are resolved on each get(), in that order.
 */
public final class ServiceClientFactory implements pp.d_2<TaskNetworkRepository> {
  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<TaskRemoteApi> channelProvider;

  private final bq.a_2<AuthTokenProvider> authProvider;

  public ServiceClientFactory(bq.a_2<UserStorage> clockProvider,
      bq.a_2<TaskRemoteApi> channelProvider, bq.a_2<AuthTokenProvider> authProvider) {
    this.clockProvider = clockProvider;
    this.channelProvider = channelProvider;
    this.authProvider = authProvider;
  }

  @Override
  public TaskNetworkRepository get() {
    return newInstance(clockProvider.get(), channelProvider.get(), authProvider.get());
  }

  public static ServiceClientFactory create(bq.a_2<UserStorage> clockProvider,
      bq.a_2<TaskRemoteApi> channelProvider, bq.a_2<AuthTokenProvider> authProvider) {
    return new ServiceClientFactory(clockProvider, channelProvider, authProvider);
  }

  public static TaskNetworkRepository newInstance(UserStorage arg0, TaskRemoteApi arg1,
      AuthTokenProvider arg2) {
    return new TaskNetworkRepository(arg0, arg1, arg2);
  }
}
