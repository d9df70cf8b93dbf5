package app.component;

import app.di.factory.NameCompleteHolder;
import app.di.factory.NameCompleteSource;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies NameCompleteSource through AfterCallModule.provideCallListener, built from a
 * NameCompleteHolder.
 */
public final class CallStatusFactory
  implements d_2<NameCompleteSource>
{
  private final AfterCallModule module;
  private final a_2<NameCompleteHolder> provider;
  
  public CallStatusFactory(AfterCallModule module, a_2<NameCompleteHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CallStatusFactory create(AfterCallModule module, a_2<NameCompleteHolder> provider)
  {
    return new CallStatusFactory(module, provider);
  }
  
  public static NameCompleteSource createCallStatus(AfterCallModule module, NameCompleteHolder nameCompleteHolder)
  {
    return f_2.f(module.provideCallListener(nameCompleteHolder));
  }
  
  @Override
  public NameCompleteSource get()
  {
    // Resolves a NameCompleteHolder on every call, and nothing is cached here.
    return createCallStatus(module, provider.get());
  }
}
