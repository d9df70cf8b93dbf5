/*
 * Supplies the Context through FullReportModule.provideContext, feeding it the Context from
 * contextProvider on each get and rejecting a null result through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di.services3;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<Context> {
  private final FullReportModule module;

  private final Provider<Context> contextProvider;

  public ContextProviderFactory(FullReportModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextProviderFactory create(FullReportModule module,
      Provider<Context> contextProvider) {
    return new ContextProviderFactory(module, contextProvider);
  }

  /**
   * The module receives a Context and returns a Context; which one it returns is up to the module,
   * and get only passes it on.
   */
  public static Context provideContext(FullReportModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(context));
  }

  @Override
  public Context get() {
    return provideContext(module, contextProvider.get());
  }
}
