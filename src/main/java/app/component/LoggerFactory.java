/*
 * Abstract factory type whose static create passes an AnalyticsTracker to
 * FragmentModule.provideAnalyticsTracker and rejects a null result with NullPointerException.
 */
package app.component;

import analytics.AnalyticsTracker;
import analytics.TrackEventListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoggerFactory
  implements Factory<TrackEventListener>
{
  public static TrackEventListener create(FragmentModule module, AnalyticsTracker analyticsTracker)
  {
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker(analyticsTracker));
  }
}
