/*
 * Builds a TaskNetworkRepository from user storage, the task remote API and an AuthTokenProvider,
 * all three resolved from their providers each time get() runs. newInstance is the only call site
 * of the repository constructor, so get() and any direct caller produce it the same way.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.task.di.AuthTokenProvider;

import task.data.TaskRemoteApi;

public final class ServiceClientFactory implements dagger.internal.Factory<TaskNetworkRepository> {
  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<TaskRemoteApi> channelProvider;

  private final javax.inject.Provider<AuthTokenProvider> authProvider;

  public ServiceClientFactory(javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<TaskRemoteApi> channelProvider, javax.inject.Provider<AuthTokenProvider> authProvider) {
    this.clockProvider = clockProvider;
    this.channelProvider = channelProvider;
    this.authProvider = authProvider;
  }

  @Override
  public TaskNetworkRepository get() {
    // Nothing is cached: each get() yields a new repository and makes a new request to all three
    // providers.
    return newInstance(clockProvider.get(), channelProvider.get(), authProvider.get());
  }

  public static ServiceClientFactory create(javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<TaskRemoteApi> channelProvider, javax.inject.Provider<AuthTokenProvider> authProvider) {
    return new ServiceClientFactory(clockProvider, channelProvider, authProvider);
  }

  public static TaskNetworkRepository newInstance(UserStorage arg0, TaskRemoteApi arg1,
      AuthTokenProvider arg2) {
    return new TaskNetworkRepository(arg0, arg1, arg2);
  }
}
