package ai.sync.calls.ads;

import dagger.MembersInjector;

/**
 * Hands an ads delegate the AdsManager that its waterfalls come from; the delegate's adsManager
 * field is public for this.
 */
public abstract class AdsManagerInjector implements MembersInjector<BaseAdsDelegate> {
  public static void injectAdsManager(BaseAdsDelegate instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
