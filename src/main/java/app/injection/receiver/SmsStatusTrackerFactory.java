/*
 * Implements Dagger's Factory for SmsStatusTracker. The graph keeps one factory that wraps a
 * PhoneFormatter provider, while the static create and newInstance let generated code build the
 * factory, or a tracker, directly.
 */
package app.injection.receiver;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds SmsStatusTracker from PhoneFormatter. Each get() resolves the provider and constructs a
 * new tracker.
 */
public final class SmsStatusTrackerFactory implements Factory<SmsStatusTracker> {
  /**
   * The provider is read on every get(), not at construction, so the formatter's own scope decides
   * whether trackers share one instance.
   */
  private final Provider<PhoneFormatter> dependencyProvider;

  public SmsStatusTrackerFactory(Provider<PhoneFormatter> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SmsStatusTracker get() {
    return newInstance(dependencyProvider.get());
  }

  public static SmsStatusTrackerFactory create(Provider<PhoneFormatter> dependencyProvider) {
    return new SmsStatusTrackerFactory(dependencyProvider);
  }

  /**
   * get() goes through here, and callers that already hold a PhoneFormatter can call it directly.
   */
  public static SmsStatusTracker newInstance(PhoneFormatter phoneFormatter) {
    return new SmsStatusTracker(phoneFormatter);
  }
}
