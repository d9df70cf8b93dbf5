package app.component;

import analytics.AnalyticsTracker;
import analytics.TrackEventListener;
import pp.d_2;
import pp.f_2;

/**
 * Holds no state. create takes a ready AnalyticsTracker rather than a provider, so callers must
 * resolve it first.
 */
public abstract class LoggerFactory
  implements d_2<TrackEventListener>
{
  public static TrackEventListener create(FragmentModule module, AnalyticsTracker analyticsTracker)
  {
    return f_2.f(module.provideAnalyticsTracker(analyticsTracker));
  }
}
