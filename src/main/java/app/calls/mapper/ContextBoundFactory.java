/*
 * Dagger factory that builds a ContactMapper from a Context obtained through a Provider. get()
 * asks the provider again on each call and constructs a new mapper every time.
 */
package app.calls.mapper;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextBoundFactory implements Factory<ContactMapper> {

  private final Provider<Context> contextProvider;

  public ContextBoundFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactMapper get() {
    return newInstance(contextProvider.get());
  }

  public static ContextBoundFactory create(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context, skipping the provider.
   */
  public static ContactMapper newInstance(Context context) {
    return new ContactMapper(context);
  }
}
