package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.sync.notes.ContactNoteApi;

/**
 * Supplies ContactNoteApi via module.provideNoteApi. Every get() repeats the provider lookup and
 * module call, so no instance is kept here.
 */
public final class ClockFactory implements d_2<ContactNoteApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public ClockFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactNoteApi get() {
    return provideClock(module, retrofitProvider.get());
  }

  public static ClockFactory create(ApiModule module, a_2<d0_2> retrofitProvider) {
    return new ClockFactory(module, retrofitProvider);
  }

  public static ContactNoteApi provideClock(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideNoteApi(retrofit));
  }
}
