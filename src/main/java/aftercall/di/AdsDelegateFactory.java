/*
 * Builds an AdsDelegate from a fragment, a SearchViewModel and an analytics tracker by passing all
 * three straight to its constructor.
 */
package aftercall.di;

import ai.sync.calls.duringcall.AdsDelegate;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;

public abstract class AdsDelegateFactory implements dagger.internal.Factory<AdsDelegate> {
  public static AdsDelegate newInstance(Fragment fragment, SearchViewModel searchViewModel,
      AnalyticsTracker analyticsTracker) {
    return new AdsDelegate(fragment, searchViewModel, analyticsTracker);
  }
}
