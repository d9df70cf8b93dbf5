package app.fullreport.di;

import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper;

import pp.d_2;

/**
 * Obtains IFullReportAnalyticsHelper from the module by handing it the FullReportAnalyticsHelper
 * from analyticsProvider. Each get() calls that supplier again.
 */
public final class FullReportAnalyticsHelperFactory implements d_2<IFullReportAnalyticsHelper> {
  private final FullReportModule moduleProvider;

  private final bq.a_2<FullReportAnalyticsHelper> analyticsProvider;

  public FullReportAnalyticsHelperFactory(FullReportModule moduleProvider,
      bq.a_2<FullReportAnalyticsHelper> analyticsProvider) {
    this.moduleProvider = moduleProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static FullReportAnalyticsHelperFactory create(FullReportModule moduleProvider,
      bq.a_2<FullReportAnalyticsHelper> analyticsProvider) {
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
