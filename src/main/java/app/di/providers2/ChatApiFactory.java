package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.contacts.remote.ContactApi;

/**
 * Supplies ContactApi via module.provideContactApi; create() only wraps the constructor, so the
 * two ways of building this factory are equivalent.
 */
public final class ChatApiFactory implements Factory<ContactApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public ChatApiFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactApi get() {
    return provideChatApi(module, retrofitProvider.get());
  }

  public static ChatApiFactory create(ApiModule module, Provider<d0_2> retrofitProvider) {
    return new ChatApiFactory(module, retrofitProvider);
  }

  public static ContactApi provideChatApi(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideContactApi(retrofit));
  }
}
