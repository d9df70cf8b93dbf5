/*
 * Creates a fresh SettingsStorageImpl around an AccountSettingsView taken from the provider on
 * each get(). newInstance() holds the constructor call for callers that already have the view;
 * create() only wraps the provider.
 */
package app.settings.workers;

import accountsettings2.AccountSettingsView;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class UploadSettingsWorkerFactory implements Factory<SettingsStorageImpl> {

  private final Provider<AccountSettingsView> accountSettingsViewProvider;

  public UploadSettingsWorkerFactory(Provider<AccountSettingsView> accountSettingsViewProvider) {
    this.accountSettingsViewProvider = accountSettingsViewProvider;
  }

  @Override
  public SettingsStorageImpl get() {
    return newInstance(accountSettingsViewProvider.get());
  }

  public static UploadSettingsWorkerFactory create(Provider<AccountSettingsView> accountSettingsViewProvider) {
    return new UploadSettingsWorkerFactory(accountSettingsViewProvider);
  }

  public static SettingsStorageImpl newInstance(AccountSettingsView accountSettings) {
    return new SettingsStorageImpl(accountSettings);
  }
}
