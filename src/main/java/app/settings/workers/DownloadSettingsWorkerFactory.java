/*
 * Creates a fresh SettingsUpdater around a LocalSettingsRepository taken from the provider on each
 * get(). newInstance() holds the constructor call so it can also be used with a repository already
 * in hand; create() only wraps the provider.
 */
package app.settings.workers;

import accountsettings2.LocalSettingsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DownloadSettingsWorkerFactory implements Factory<SettingsUpdater> {

  private final Provider<LocalSettingsRepository> settingsRepositoryProvider;

  public DownloadSettingsWorkerFactory(Provider<LocalSettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsUpdater get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static DownloadSettingsWorkerFactory create(Provider<LocalSettingsRepository> settingsRepositoryProvider) {
    return new DownloadSettingsWorkerFactory(settingsRepositoryProvider);
  }

  public static SettingsUpdater newInstance(LocalSettingsRepository settingsRepository) {
    return new SettingsUpdater(settingsRepository);
  }
}
