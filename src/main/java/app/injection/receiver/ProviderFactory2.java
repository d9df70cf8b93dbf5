package app.injection.receiver;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds SmsStatusTracker from PhoneFormatter. Each get() resolves the provider and constructs a
 * new tracker.
 */
public final class ProviderFactory2 implements Factory<SmsStatusTracker> {
  private final Provider<PhoneFormatter> dependencyProvider;

  public ProviderFactory2(Provider<PhoneFormatter> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SmsStatusTracker get() {
    return newInstance(dependencyProvider.get());
  }

  public static ProviderFactory2 create(Provider<PhoneFormatter> dependencyProvider) {
    return new ProviderFactory2(dependencyProvider);
  }

  public static SmsStatusTracker newInstance(PhoneFormatter phoneFormatter) {
    return new SmsStatusTracker(phoneFormatter);
  }
}
