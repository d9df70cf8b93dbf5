/*
 * Dagger factory for a PersonalNoteApi: each get() resolves a Retrofit from the provider and
 * passes it to provideNetworkState, which calls module.providePersonalNoteApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.sync.notes.PersonalNoteApi;

public final class NetworkStateFactory implements Factory<PersonalNoteApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkStateFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PersonalNoteApi get() {
    return provideNetworkState(module, retrofitProvider.get());
  }

  public static NetworkStateFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkStateFactory(module, retrofitProvider);
  }

  public static PersonalNoteApi provideNetworkState(ApiModule module, Retrofit retrofit) {
    // A null from the module method is rejected here with NullPointerException, so dependents
    // never see a null api.
    return Preconditions.checkNotNullFromProvides(module.providePersonalNoteApi(retrofit));
  }
}
