package app.di.services3;

import android.content.Context;

import bq.a_2;

import pp.d_2;
import pp.f_2;

/**
 * Supplies a Context from FullReportModule.provideContext, which receives the Context from the
 * injected provider; the module decides which Context comes back.
 */
public final class ContextProviderFactory implements d_2<Context> {
  private final FullReportModule module;

  private final a_2<Context> contextProvider;

  public ContextProviderFactory(FullReportModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextProviderFactory create(FullReportModule module,
      a_2<Context> contextProvider) {
    return new ContextProviderFactory(module, contextProvider);
  }

  public static Context provideContext(FullReportModule instance, Context context) {
    return f_2.f(instance.provideContext(context));
  }

  @Override
  public Context get() {
    return provideContext(module, contextProvider.get());
  }
}
