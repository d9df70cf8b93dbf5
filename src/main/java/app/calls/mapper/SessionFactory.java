/*
 * Dagger factory that builds a CallInfoMapper around a PhoneFormatter taken from its Provider. A
 * new mapper is constructed on every get() call.
 */
package app.calls.mapper;

import app.util2.PhoneFormatter;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<CallInfoMapper> {

  private final Provider<PhoneFormatter> provider;

  public SessionFactory(Provider<PhoneFormatter> provider) {
    this.provider = provider;
  }

  @Override
  public CallInfoMapper get() {
    return newInstance(provider.get());
  }

  public static SessionFactory create(Provider<PhoneFormatter> provider) {
    return new SessionFactory(provider);
  }

  /**
   * Static path used when the formatter is already resolved, bypassing the provider.
   */
  public static CallInfoMapper newInstance(PhoneFormatter phoneFormatter) {
    return new CallInfoMapper(phoneFormatter);
  }
}
