/*
 * Creates TagContactFactory objects for dependency injection: it keeps three Providers, and get
 * resolves them once per call and passes context, formatter and repository to newInstance, which
 * builds a new TagContactFactory each time.
 */
package app.injection;

import android.content.Context;

import app.contacts.dao.ContactRepository;
import app.contacts3.ContactDisplayFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextStoreFactory implements Factory<TagContactFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ContactDisplayFormatter> storeProvider;

  /**
   * Supplies the ContactRepository, the third argument.
   */
  private final Provider<ContactRepository> preferencesProvider;

  public ContextStoreFactory(
      Provider<Context> contextProvider,
      Provider<ContactDisplayFormatter> storeProvider,
      Provider<ContactRepository> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ContextStoreFactory create(
      Provider<Context> contextProvider,
      Provider<ContactDisplayFormatter> storeProvider,
      Provider<ContactRepository> preferencesProvider) {
    return new ContextStoreFactory(contextProvider, storeProvider, preferencesProvider);
  }

  /**
   * Lets callers build from values they already hold, skipping the providers.
   */
  public static TagContactFactory newInstance(Context context,
      ContactDisplayFormatter contactDisplayFormatter, ContactRepository contactRepository) {
    return new TagContactFactory(context, contactDisplayFormatter, contactRepository);
  }

  @Override
  public TagContactFactory get() {
    // A new TagContactFactory is made on every call.
    return newInstance(contextProvider.get(), storeProvider.get(), preferencesProvider.get());
  }
}
