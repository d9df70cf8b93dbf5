package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TalviMexApi;

/**
 * Builds the tag board column repository from the shared TalviMexApi, the UserStorage and the
 * column mapper that helperProvider supplies. Everything is resolved on each get().
 */
public final class SessionFactory implements dagger.internal.Factory<TalviMexColumnNetworkRepository> {
  private final javax.inject.Provider<TalviMexApi> transportProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<TalviMexColumnMapper> helperProvider;

  public SessionFactory(javax.inject.Provider<TalviMexApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TalviMexColumnMapper> helperProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TalviMexColumnNetworkRepository get() {
    return newInstance(transportProvider.get(), clockProvider.get(), helperProvider.get());
  }

  public static SessionFactory create(javax.inject.Provider<TalviMexApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TalviMexColumnMapper> helperProvider) {
    return new SessionFactory(transportProvider, clockProvider, helperProvider);
  }

  public static TalviMexColumnNetworkRepository newInstance(TalviMexApi arg0, UserStorage arg1,
      TalviMexColumnMapper arg2) {
    return new TalviMexColumnNetworkRepository(arg0, arg1, arg2);
  }
}
