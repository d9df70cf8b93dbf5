package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TalviMexApi;

/**
 * Builds the tag board order repository. transportProvider supplies the TalviMexApi and
 * queueProvider the order mapper, all resolved on each get().
 */
public final class ChannelFactory implements dagger.internal.Factory<TalviMexOrderNetworkRepository> {
  private final javax.inject.Provider<TalviMexApi> transportProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<TalviMexOrderMapper> queueProvider;

  public ChannelFactory(javax.inject.Provider<TalviMexApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TalviMexOrderMapper> queueProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public TalviMexOrderNetworkRepository get() {
    return newInstance(transportProvider.get(), clockProvider.get(), queueProvider.get());
  }

  public static ChannelFactory create(javax.inject.Provider<TalviMexApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TalviMexOrderMapper> queueProvider) {
    return new ChannelFactory(transportProvider, clockProvider, queueProvider);
  }

  public static TalviMexOrderNetworkRepository newInstance(TalviMexApi arg0, UserStorage arg1,
      TalviMexOrderMapper arg2) {
    return new TalviMexOrderNetworkRepository(arg0, arg1, arg2);
  }
}
