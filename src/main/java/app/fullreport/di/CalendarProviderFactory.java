/*
 * Builds a FullReportAnalyticsHelper from the AnalyticsTracker returned by the stored provider.
 * Each get call reads the provider again and creates a new helper through newInstance, which can
 * also be called with a tracker directly.
 */
package app.fullreport.di;

import analytics.AnalyticsTracker;

import dagger.internal.Factory;

public final class CalendarProviderFactory implements Factory<FullReportAnalyticsHelper> {
  private final javax.inject.Provider<AnalyticsTracker> dataProvider;

  public CalendarProviderFactory(javax.inject.Provider<AnalyticsTracker> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static CalendarProviderFactory create(javax.inject.Provider<AnalyticsTracker> dataProvider) {
    return new CalendarProviderFactory(dataProvider);
  }

  public static FullReportAnalyticsHelper newInstance(AnalyticsTracker data) {
    return new FullReportAnalyticsHelper(data);
  }

  @Override
  public FullReportAnalyticsHelper get() {
    return newInstance(dataProvider.get());
  }
}
