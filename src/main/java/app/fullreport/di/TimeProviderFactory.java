package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.ITimeProvider;

import pp.d_2;

/**
 * Obtains ITimeProvider from the module, given a TimeProviderImpl. ConfigurationFactory shows that
 * this class needs no constructor arguments.
 */
public final class TimeProviderFactory implements d_2<ITimeProvider> {
  private final FullReportModule moduleProvider;

  private final bq.a_2<TimeProviderImpl> timeProvider;

  public TimeProviderFactory(FullReportModule moduleProvider,
      bq.a_2<TimeProviderImpl> timeProvider) {
    this.moduleProvider = moduleProvider;
    this.timeProvider = timeProvider;
  }

  public static TimeProviderFactory create(FullReportModule moduleProvider,
      bq.a_2<TimeProviderImpl> timeProvider) {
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
