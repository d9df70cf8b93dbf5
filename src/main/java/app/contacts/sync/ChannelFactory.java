/*
 * Assembles a TagBoardOrderNetworkRepository from the tag-board API, user storage and a
 * TagBoardOrderMapper, each resolved from its provider on every get(). The mapper is the type
 * DefaultsFactory produces. Because the static newInstance is the only place the constructor is
 * called, get() and direct callers build the repository the same way.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.talvimex.TagBoardApi;

public final class ChannelFactory implements dagger.internal.Factory<TagBoardOrderNetworkRepository> {
  private final javax.inject.Provider<TagBoardApi> transportProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<TagBoardOrderMapper> queueProvider;

  public ChannelFactory(javax.inject.Provider<TagBoardApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TagBoardOrderMapper> queueProvider) {
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public TagBoardOrderNetworkRepository get() {
    return newInstance(transportProvider.get(), clockProvider.get(), queueProvider.get());
  }

  public static ChannelFactory create(javax.inject.Provider<TagBoardApi> transportProvider,
      javax.inject.Provider<UserStorage> clockProvider, javax.inject.Provider<TagBoardOrderMapper> queueProvider) {
    return new ChannelFactory(transportProvider, clockProvider, queueProvider);
  }

  public static TagBoardOrderNetworkRepository newInstance(TagBoardApi arg0, UserStorage arg1,
      TagBoardOrderMapper arg2) {
    // Arguments must follow the repository constructor's order: API, then storage, then mapper.
    return new TagBoardOrderNetworkRepository(arg0, arg1, arg2);
  }
}
