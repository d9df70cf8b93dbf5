/*
 * Builds a ContactDisplayFormatter from a PhoneFormatter and an Android Context. Both providers
 * are resolved on every get() call and a new formatter is constructed each time. The static create
 * and newInstance let callers make the factory or the formatter directly.
 */
package app.contacts3;

import android.content.Context;

import app.util2.PhoneFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFactory implements Factory<ContactDisplayFormatter> {
  private final Provider<PhoneFormatter> preferencesProvider;

  private final Provider<Context> contextProvider;

  public StoreFactory(Provider<PhoneFormatter> preferencesProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactDisplayFormatter get() {
    // The PhoneFormatter goes first and the Context second; nothing is cached between calls.
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  public static StoreFactory create(Provider<PhoneFormatter> preferencesProvider,
      Provider<Context> contextProvider) {
    return new StoreFactory(preferencesProvider, contextProvider);
  }

  public static ContactDisplayFormatter newInstance(PhoneFormatter x0, Context x1) {
    return new ContactDisplayFormatter(x0, x1);
  }
}
