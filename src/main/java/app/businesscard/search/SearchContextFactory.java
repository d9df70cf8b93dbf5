/*
 * Builds a new ContactItemMapper from an Android Context for Dagger. get resolves the Context
 * provider each time and delegates to newInstance, so every call yields a fresh mapper rather than
 * a shared one.
 */
package app.businesscard.search;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchContextFactory implements Factory<ContactItemMapper> {
  private final Provider<Context> contextProvider;

  public SearchContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SearchContextFactory create(Provider<Context> contextProvider) {
    return new SearchContextFactory(contextProvider);
  }

  public static ContactItemMapper newInstance(Context context) {
    return new ContactItemMapper(context);
  }

  @Override
  public ContactItemMapper get() {
    return newInstance(contextProvider.get());
  }
}
