/*
 * Produces SimCardStorage objects backed by a SettingsStorage. Each get() asks the provider for a
 * SettingsStorage and wraps it through newInstance.
 */
package app.simcard;

import app.settings.workers.SettingsStorage;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ClientFactory implements Factory<SimCardStorage> {
  private final Provider<SettingsStorage> provider;

  public ClientFactory(Provider<SettingsStorage> provider) {
    this.provider = provider;
  }

  public static ClientFactory create(Provider<SettingsStorage> provider) {
    return new ClientFactory(provider);
  }

  public static SimCardStorage newInstance(SettingsStorage settingsUseCase) {
    return new SimCardStorage(settingsUseCase);
  }

  /**
   * Declared after the static helpers but works the same way: one provider lookup per call, and
   * the result is not kept.
   */
  @Override
  public SimCardStorage get() {
    return newInstance(provider.get());
  }
}
