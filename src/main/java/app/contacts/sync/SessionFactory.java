package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TalviMexApi;

/**
 * Builds the tag board column repository from the shared TalviMexApi, the UserStorage and the
 * column mapper that helperProvider supplies. Everything is resolved on each get().
 */
public final class SessionFactory implements pp.d_2<TalviMexColumnNetworkRepository> {
  private final bq.a_2<TalviMexApi> transportProvider;

  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<TalviMexColumnMapper> helperProvider;

  public SessionFactory(bq.a_2<TalviMexApi> transportProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<TalviMexColumnMapper> helperProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TalviMexColumnNetworkRepository get() {
    return newInstance(transportProvider.get(), clockProvider.get(), helperProvider.get());
  }

  public static SessionFactory create(bq.a_2<TalviMexApi> transportProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<TalviMexColumnMapper> helperProvider) {
    return new SessionFactory(transportProvider, clockProvider, helperProvider);
  }

  public static TalviMexColumnNetworkRepository newInstance(TalviMexApi arg0, UserStorage arg1,
      TalviMexColumnMapper arg2) {
    return new TalviMexColumnNetworkRepository(arg0, arg1, arg2);
  }
}
