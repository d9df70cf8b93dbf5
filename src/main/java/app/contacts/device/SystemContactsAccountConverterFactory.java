/*
 * Builds a SystemContactsAccountConverter from a JsonConverter, resolving the stored provider on
 * each get and constructing a new converter.
 */
package app.contacts.device;

import ai.sync.calls.phonebook.SystemContactsAccountConverter;

import app.account2.JsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemContactsAccountConverterFactory implements Factory<SystemContactsAccountConverter> {
  /**
   * Though named accountSettingsProvider, this holds a Provider of JsonConverter, and
   * newInstance's parameter with the same name is a plain JsonConverter value, not a provider.
   */
  private final Provider<JsonConverter> accountSettingsProvider;

  public SystemContactsAccountConverterFactory(Provider<JsonConverter> accountSettingsProvider) {
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public SystemContactsAccountConverter get() {
    return newInstance(accountSettingsProvider.get());
  }

  public static SystemContactsAccountConverterFactory create(
      Provider<JsonConverter> accountSettingsProvider) {
    return new SystemContactsAccountConverterFactory(accountSettingsProvider);
  }

  public static SystemContactsAccountConverter newInstance(
      JsonConverter accountSettingsProvider) {
    return new SystemContactsAccountConverter(accountSettingsProvider);
  }
}
