/*
 * Supplies SmsBusinessCardParser to Dagger from a single DebugPurchasesSettings provider. Each get
 * resolves that provider and constructs a new parser through newInstance.
 */
package app.injection.receiver;

import app.di.purchases.DebugPurchasesSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<SmsBusinessCardParser> {
  /**
   * Named generically but typed as DebugPurchasesSettings, the parser's only constructor argument.
   */
  private final Provider<DebugPurchasesSettings> dependencyProvider;

  public ProviderFactory(Provider<DebugPurchasesSettings> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SmsBusinessCardParser get() {
    return newInstance(dependencyProvider.get());
  }

  public static ProviderFactory create(Provider<DebugPurchasesSettings> dependencyProvider) {
    return new ProviderFactory(dependencyProvider);
  }

  public static SmsBusinessCardParser newInstance(DebugPurchasesSettings debugPurchasesSettings) {
    return new SmsBusinessCardParser(debugPurchasesSettings);
  }
}
