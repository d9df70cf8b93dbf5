/*
 * Turns a concrete FullReportAnalyticsHelper into an IFullReportAnalyticsHelper by passing it to
 * FullReportModule.provideFullReportAnalyticsHelper. The module is a plain field, while the helper
 * comes from a provider that get queries on each call before the module method runs. Unlike
 * CommonResourcesFactory, this class returns the module's result without a null check.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper;

import dagger.internal.Factory;

public final class FullReportAnalyticsHelperFactory implements Factory<IFullReportAnalyticsHelper> {
  private final FullReportModule moduleProvider;

  private final javax.inject.Provider<FullReportAnalyticsHelper> analyticsProvider;

  public FullReportAnalyticsHelperFactory(FullReportModule moduleProvider,
      javax.inject.Provider<FullReportAnalyticsHelper> analyticsProvider) {
    this.moduleProvider = moduleProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static FullReportAnalyticsHelperFactory create(FullReportModule moduleProvider,
      javax.inject.Provider<FullReportAnalyticsHelper> analyticsProvider) {
    return new FullReportAnalyticsHelperFactory(moduleProvider, analyticsProvider);
  }

  public static IFullReportAnalyticsHelper newInstance(FullReportModule instance,
      FullReportAnalyticsHelper analytics) {
    return instance.provideFullReportAnalyticsHelper(analytics);
  }

  @Override
  public IFullReportAnalyticsHelper get() {
    return newInstance(moduleProvider, analyticsProvider.get());
  }
}
