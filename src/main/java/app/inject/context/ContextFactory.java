/*
 * Creates a SharedCountStore around an Android Context obtained from its provider on every get().
 * Which Context is supplied is decided by whatever binds that provider, not by this factory.
 */
package app.inject.context;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<SharedCountStore> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContextFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedCountStore get() {
    return newInstance(contextProvider.get());
  }

  public static ContextFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static SharedCountStore newInstance(Context arg0) {
    return new SharedCountStore(arg0);
  }
}
