package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TalviMexApi;

/**
 * Builds the tag board item repository. viewProvider supplies the item mapper, and the API,
 * storage and mapper are resolved on every get().
 */
public final class ControllerFactory implements dagger.internal.Factory<TalviMexItemNetworkRepository> {
  private final javax.inject.Provider<TalviMexApi> transportProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<TalviMexItemMapper> viewProvider;

  public ControllerFactory(javax.inject.Provider<TalviMexApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TalviMexItemMapper> viewProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TalviMexItemNetworkRepository get() {
    return newInstance(transportProvider.get(), clockProvider.get(), viewProvider.get());
  }

  public static ControllerFactory create(javax.inject.Provider<TalviMexApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TalviMexItemMapper> viewProvider) {
    return new ControllerFactory(transportProvider, clockProvider, viewProvider);
  }

  public static TalviMexItemNetworkRepository newInstance(TalviMexApi arg0, UserStorage arg1,
      TalviMexItemMapper arg2) {
    return new TalviMexItemNetworkRepository(arg0, arg1, arg2);
  }
}
