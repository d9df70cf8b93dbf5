package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.sync.notes.ContactNoteApi;

/**
 * Supplies ContactNoteApi via module.provideNoteApi. Every get() repeats the provider lookup and
 * module call, so no instance is kept here.
 */
public final class ClockFactory implements Factory<ContactNoteApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public ClockFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactNoteApi get() {
    return provideClock(module, retrofitProvider.get());
  }

  public static ClockFactory create(ApiModule module, Provider<d0_2> retrofitProvider) {
    return new ClockFactory(module, retrofitProvider);
  }

  public static ContactNoteApi provideClock(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideNoteApi(retrofit));
  }
}
