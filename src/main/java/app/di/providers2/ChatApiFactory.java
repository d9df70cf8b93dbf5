package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.contacts.remote.ContactApi;

/**
 * Supplies ContactApi via module.provideContactApi; create() only wraps the constructor, so the
 * two ways of building this factory are equivalent.
 */
public final class ChatApiFactory implements d_2<ContactApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public ChatApiFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactApi get() {
    return provideChatApi(module, retrofitProvider.get());
  }

  public static ChatApiFactory create(ApiModule module, a_2<d0_2> retrofitProvider) {
    return new ChatApiFactory(module, retrofitProvider);
  }

  public static ContactApi provideChatApi(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideContactApi(retrofit));
  }
}
