package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.sync.notes.PersonalNoteApi;

/**
 * Supplies PersonalNoteApi through module.providePersonalNoteApi, unlike ClockFactory, which calls
 * provideNoteApi for ContactNoteApi; keep the two pairings distinct.
 */
public final class NetworkStateFactory implements d_2<PersonalNoteApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public NetworkStateFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PersonalNoteApi get() {
    return provideNetworkState(module, retrofitProvider.get());
  }

  public static NetworkStateFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new NetworkStateFactory(module, retrofitProvider);
  }

  public static PersonalNoteApi provideNetworkState(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.providePersonalNoteApi(retrofit));
  }
}
