/*
 * Dagger factory that wraps a PhoneFormatter from its Provider in a new CallEntityMapper. Each
 * get() call resolves the provider again and returns a fresh mapper.
 */
package app.calls.mapper;

import app.util2.PhoneFormatter;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<CallEntityMapper> {

  private final Provider<PhoneFormatter> provider;

  public RepositoryFactory(Provider<PhoneFormatter> provider) {
    this.provider = provider;
  }

  @Override
  public CallEntityMapper get() {
    return newInstance(provider.get());
  }

  public static RepositoryFactory create(Provider<PhoneFormatter> provider) {
    return new RepositoryFactory(provider);
  }

  /**
   * Static path for callers that already hold a formatter; no provider lookup happens.
   */
  public static CallEntityMapper newInstance(PhoneFormatter phoneFormatter) {
    return new CallEntityMapper(phoneFormatter);
  }
}
