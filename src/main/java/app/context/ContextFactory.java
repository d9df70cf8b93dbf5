/*
 * Dagger factory that builds CounterPreferences from a Context supplied by a Provider. The
 * provider is consulted on every get() call, and each call constructs a new CounterPreferences.
 */
package app.context;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextFactory implements Factory<CounterPreferences> {

  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CounterPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context.
   */
  public static CounterPreferences newInstance(Context context) {
    return new CounterPreferences(context);
  }
}
