/*
 * Produces SimCardLoader objects around a SimCardManager taken from the provider on every get().
 * newInstance builds one from an existing manager.
 */
package app.simcard;

import app.sim.SimCardManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<SimCardLoader> {
  private final Provider<SimCardManager> provider;

  public ServiceFactory(Provider<SimCardManager> provider) {
    this.provider = provider;
  }

  public static ServiceFactory create(Provider<SimCardManager> provider) {
    return new ServiceFactory(provider);
  }

  public static SimCardLoader newInstance(SimCardManager simCardManager) {
    return new SimCardLoader(simCardManager);
  }

  /**
   * Each call queries the provider once; whether loaders share a manager depends on how that
   * provider is bound.
   */
  @Override
  public SimCardLoader get() {
    return newInstance(provider.get());
  }
}
