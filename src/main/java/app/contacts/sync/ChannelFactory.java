package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TalviMexApi;

/**
 * Builds the tag board order repository. transportProvider supplies the TalviMexApi and
 * queueProvider the order mapper, all resolved on each get().
 */
public final class ChannelFactory implements pp.d_2<TalviMexOrderNetworkRepository> {
  private final bq.a_2<TalviMexApi> transportProvider;

  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<TalviMexOrderMapper> queueProvider;

  public ChannelFactory(bq.a_2<TalviMexApi> transportProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<TalviMexOrderMapper> queueProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public TalviMexOrderNetworkRepository get() {
    return newInstance(transportProvider.get(), clockProvider.get(), queueProvider.get());
  }

  public static ChannelFactory create(bq.a_2<TalviMexApi> transportProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<TalviMexOrderMapper> queueProvider) {
    return new ChannelFactory(transportProvider, clockProvider, queueProvider);
  }

  public static TalviMexOrderNetworkRepository newInstance(TalviMexApi arg0, UserStorage arg1,
      TalviMexOrderMapper arg2) {
    return new TalviMexOrderNetworkRepository(arg0, arg1, arg2);
  }
}
