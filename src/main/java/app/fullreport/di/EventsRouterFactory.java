/*
 * Hands out the IEventsRouter returned by FullReportModule.provideEventsRouter. The module is
 * stored directly, and get calls that method again every time, returning the module's result as it
 * is.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.IEventsRouter;

import dagger.internal.Factory;

public final class EventsRouterFactory implements Factory<IEventsRouter> {
  private final FullReportModule moduleProvider;

  public EventsRouterFactory(FullReportModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static EventsRouterFactory create(FullReportModule moduleProvider) {
    return new EventsRouterFactory(moduleProvider);
  }

  public static IEventsRouter newInstance(FullReportModule instance) {
    return instance.provideEventsRouter();
  }

  @Override
  public IEventsRouter get() {
    return newInstance(moduleProvider);
  }
}
