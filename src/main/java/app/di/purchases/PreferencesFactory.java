/*
 * Assembles a PurchaseController from a BillingManager, a PurchaseSyncManager and
 * SharedPreferences, each drawn from its own provider. Nothing is cached. Each get() queries all
 * three providers and constructs a new controller, so whether the controller is shared depends on
 * how the surrounding graph scopes this factory.
 */
package app.di.purchases;

import android.content.SharedPreferences;

import app.billing2.BillingManager;

import app.billing2.PurchaseSyncManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<PurchaseController> {
  private final Provider<BillingManager> configProvider;

  private final Provider<PurchaseSyncManager> settingsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesFactory(final Provider<BillingManager> configProvider,
      final Provider<PurchaseSyncManager> settingsProvider,
      final Provider<SharedPreferences> preferencesProvider) {
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferencesFactory create(Provider<BillingManager> configProvider,
      Provider<PurchaseSyncManager> settingsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(configProvider, settingsProvider, preferencesProvider);
  }

  public static PurchaseController newInstance(BillingManager configuration,
      PurchaseSyncManager settings, SharedPreferences preferences) {
    return new PurchaseController(configuration, settings, preferences);
  }

  @Override
  public PurchaseController get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: config,
    // then settings, then preferences.
    return newInstance(configProvider.get(), settingsProvider.get(), preferencesProvider.get());
  }
}
