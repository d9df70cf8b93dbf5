package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TalviMexApi;

/**
 * Builds the tag board item repository. viewProvider supplies the item mapper, and the API,
 * storage and mapper are resolved on every get().
 */
public final class ControllerFactory implements pp.d_2<TalviMexItemNetworkRepository> {
  private final bq.a_2<TalviMexApi> transportProvider;

  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<TalviMexItemMapper> viewProvider;

  public ControllerFactory(bq.a_2<TalviMexApi> transportProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<TalviMexItemMapper> viewProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TalviMexItemNetworkRepository get() {
    return newInstance(transportProvider.get(), clockProvider.get(), viewProvider.get());
  }

  public static ControllerFactory create(bq.a_2<TalviMexApi> transportProvider,
      bq.a_2<UserStorage> clockProvider, bq.a_2<TalviMexItemMapper> viewProvider) {
    return new ControllerFactory(transportProvider, clockProvider, viewProvider);
  }

  public static TalviMexItemNetworkRepository newInstance(TalviMexApi arg0, UserStorage arg1,
      TalviMexItemMapper arg2) {
    return new TalviMexItemNetworkRepository(arg0, arg1, arg2);
  }
}
