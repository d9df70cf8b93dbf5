/*
 * Creates a TagBoardItemNetworkRepository from the tag-board API, user storage and a
 * TagBoardItemMapper, resolving each provider on every get(). The mapper is the type CacheFactory
 * builds. The three-argument shape matches the order and column repositories built by
 * ChannelFactory and SessionFactory.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TagBoardApi;

public final class ControllerFactory implements dagger.internal.Factory<TagBoardItemNetworkRepository> {
  private final javax.inject.Provider<TagBoardApi> transportProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<TagBoardItemMapper> viewProvider;

  public ControllerFactory(javax.inject.Provider<TagBoardApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TagBoardItemMapper> viewProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public TagBoardItemNetworkRepository get() {
    // Providers are resolved in argument order with the API first, so a failure building the API
    // stops before storage or the mapper are requested.
    return newInstance(transportProvider.get(), clockProvider.get(), viewProvider.get());
  }

  public static ControllerFactory create(javax.inject.Provider<TagBoardApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TagBoardItemMapper> viewProvider) {
    return new ControllerFactory(transportProvider, clockProvider, viewProvider);
  }

  public static TagBoardItemNetworkRepository newInstance(TagBoardApi arg0, UserStorage arg1,
      TagBoardItemMapper arg2) {
    return new TagBoardItemNetworkRepository(arg0, arg1, arg2);
  }
}
