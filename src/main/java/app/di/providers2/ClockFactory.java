/*
 * Dagger factory yielding a ContactNoteApi: get() resolves a Retrofit from the provider and passes
 * it to provideClock, which calls module.provideNoteApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.sync.notes.ContactNoteApi;

public final class ClockFactory implements Factory<ContactNoteApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ClockFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactNoteApi get() {
    return provideClock(module, retrofitProvider.get());
  }

  public static ClockFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ClockFactory(module, retrofitProvider);
  }

  public static ContactNoteApi provideClock(ApiModule module, Retrofit retrofit) {
    // Throws NullPointerException when the module method returns null; otherwise returns its
    // result unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideNoteApi(retrofit));
  }
}
