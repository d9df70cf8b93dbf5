/*
 * Returns an ITimeProvider made by FullReportModule.provideTimeProvider from a TimeProviderImpl.
 * The module is held directly. The TimeProviderImpl is read from its provider on each get and
 * handed to the module method through newInstance, whose result is returned as it is.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.ITimeProvider;

import dagger.internal.Factory;

public final class TimeProviderFactory implements Factory<ITimeProvider> {
  private final FullReportModule moduleProvider;

  private final javax.inject.Provider<TimeProviderImpl> timeProvider;

  public TimeProviderFactory(FullReportModule moduleProvider,
      javax.inject.Provider<TimeProviderImpl> timeProvider) {
    this.moduleProvider = moduleProvider;
    this.timeProvider = timeProvider;
  }

  public static TimeProviderFactory create(FullReportModule moduleProvider,
      javax.inject.Provider<TimeProviderImpl> timeProvider) {
    return new TimeProviderFactory(moduleProvider, timeProvider);
  }

  public static ITimeProvider newInstance(FullReportModule instance, TimeProviderImpl timeProvider) {
    return instance.provideTimeProvider(timeProvider);
  }

  @Override
  public ITimeProvider get() {
    return newInstance(moduleProvider, timeProvider.get());
  }
}
