/*
 * Creates a TagBoardColumnNetworkRepository from the tag-board API, user storage and a
 * TagBoardColumnMapper, in that constructor order, resolving each provider anew on every get().
 * The mapper is the type RegistryFactory produces. The shape matches ChannelFactory and
 * ControllerFactory, which build the order and item repositories.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TagBoardApi;

public final class SessionFactory implements dagger.internal.Factory<TagBoardColumnNetworkRepository> {
  private final javax.inject.Provider<TagBoardApi> transportProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<TagBoardColumnMapper> helperProvider;

  public SessionFactory(javax.inject.Provider<TagBoardApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TagBoardColumnMapper> helperProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TagBoardColumnNetworkRepository get() {
    // If a provider throws, the later ones are not called and no repository is returned.
    return newInstance(transportProvider.get(), clockProvider.get(), helperProvider.get());
  }

  public static SessionFactory create(javax.inject.Provider<TagBoardApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TagBoardColumnMapper> helperProvider) {
    return new SessionFactory(transportProvider, clockProvider, helperProvider);
  }

  public static TagBoardColumnNetworkRepository newInstance(TagBoardApi arg0, UserStorage arg1,
      TagBoardColumnMapper arg2) {
    return new TagBoardColumnNetworkRepository(arg0, arg1, arg2);
  }
}
