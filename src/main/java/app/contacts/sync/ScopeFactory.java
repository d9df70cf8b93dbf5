package app.contacts.sync;

import app.context.di.UserStorage;
import app.provider.service.CallApi;

/**
 * Builds a CallNetworkRepository with the UserStorage first, unlike the note and tag board
 * repositories, which take the API first. Keep newInstance in step with the constructor's order.
 */
public final class ScopeFactory implements pp.d_2<CallNetworkRepository> {
  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<CallApi> trackerProvider;

  private final bq.a_2<RemoteCallAdapter> loaderProvider;

  public ScopeFactory(bq.a_2<UserStorage> clockProvider, bq.a_2<CallApi> trackerProvider,
      bq.a_2<RemoteCallAdapter> loaderProvider) {
    this.clockProvider = clockProvider;
    this.trackerProvider = trackerProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public CallNetworkRepository get() {
    return newInstance(clockProvider.get(), trackerProvider.get(), loaderProvider.get());
  }

  public static ScopeFactory create(bq.a_2<UserStorage> clockProvider,
      bq.a_2<CallApi> trackerProvider, bq.a_2<RemoteCallAdapter> loaderProvider) {
    return new ScopeFactory(clockProvider, trackerProvider, loaderProvider);
  }

  public static CallNetworkRepository newInstance(UserStorage arg0, CallApi arg1,
      RemoteCallAdapter arg2) {
    return new CallNetworkRepository(arg0, arg1, arg2);
  }
}
