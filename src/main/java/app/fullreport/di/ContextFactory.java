/*
 * Builds a CommonResourcesImpl from the Context supplied by the stored provider. get reads the
 * provider each time, and newInstance constructs a separate CommonResourcesImpl on every call.
 */
package app.fullreport.di;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<CommonResourcesImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContextFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static CommonResourcesImpl newInstance(Context context) {
    return new CommonResourcesImpl(context);
  }

  @Override
  public CommonResourcesImpl get() {
    return newInstance(contextProvider.get());
  }
}
