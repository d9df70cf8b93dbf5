/*
 * Creates a CallNetworkRepository from user storage, the call API and a RemoteCallAdapter, each
 * obtained from its provider on every get(). The adapter is the type ClientFactory builds around a
 * CallBodyMapper. The constructor order is storage, API, then adapter, and newInstance must keep
 * it.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.provider.service.CallApi;

public final class ScopeFactory implements dagger.internal.Factory<CallNetworkRepository> {
  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<CallApi> trackerProvider;

  private final javax.inject.Provider<RemoteCallAdapter> loaderProvider;

  public ScopeFactory(javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<CallApi> trackerProvider,
      javax.inject.Provider<RemoteCallAdapter> loaderProvider) {
    this.clockProvider = clockProvider;
    this.trackerProvider = trackerProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public CallNetworkRepository get() {
    // Left-to-right evaluation means storage is resolved before the call API and the adapter. A
    // throw from an earlier provider skips the later ones.
    return newInstance(clockProvider.get(), trackerProvider.get(), loaderProvider.get());
  }

  public static ScopeFactory create(javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<CallApi> trackerProvider, javax.inject.Provider<RemoteCallAdapter> loaderProvider) {
    return new ScopeFactory(clockProvider, trackerProvider, loaderProvider);
  }

  public static CallNetworkRepository newInstance(UserStorage arg0, CallApi arg1,
      RemoteCallAdapter arg2) {
    return new CallNetworkRepository(arg0, arg1, arg2);
  }
}
