/*
 * Supplies ShareBusinessCardHandler instances built from UserStorage and a Gson instance, both
 * obtained from providers on each get() call. It creates the same handler type that the share
 * activity and receiver injectors in this package assign into their handler fields.
 */
package share;

import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler;

import app.context.di.UserStorage;

import javax.inject.Provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ShareBusinessCardHandlerFactory implements Factory<ShareBusinessCardHandler> {
  private final Provider<UserStorage> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ShareBusinessCardHandlerFactory(final Provider<UserStorage> repositoryProvider,
      final Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ShareBusinessCardHandlerFactory create(Provider<UserStorage> repositoryProvider,
      Provider<Gson> gsonProvider) {
    return new ShareBusinessCardHandlerFactory(repositoryProvider, gsonProvider);
  }

  /**
   * No handler is cached here: two calls yield two separate handlers, each holding whatever
   * UserStorage and Gson were passed in.
   */
  public static ShareBusinessCardHandler newInstance(UserStorage repository, Gson gson) {
    return new ShareBusinessCardHandler(repository, gson);
  }

  @Override
  public ShareBusinessCardHandler get() {
    return newInstance(repositoryProvider.get(), gsonProvider.get());
  }
}
