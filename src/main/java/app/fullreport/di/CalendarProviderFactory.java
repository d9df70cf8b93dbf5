package app.fullreport.di;

import analytics.AnalyticsTracker;

import pp.d_2;

/**
 * Builds FullReportAnalyticsHelper from an AnalyticsTracker, despite the class name.
 */
public final class CalendarProviderFactory implements d_2<FullReportAnalyticsHelper> {
  private final bq.a_2<AnalyticsTracker> dataProvider;

  public CalendarProviderFactory(bq.a_2<AnalyticsTracker> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static CalendarProviderFactory create(bq.a_2<AnalyticsTracker> dataProvider) {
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
