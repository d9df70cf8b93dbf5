package app.component;

import bq.a_2;
import aftercall2.CallCounter;
import aftercall2.CallCounterImpl;
import pp.d_2;
import pp.f_2;

/**
 * Exposes CallCounter through AfterCallModule.provideCallUseCase, built from the concrete
 * CallCounterImpl.
 */
public final class ReportRepositoryFactory
  implements d_2<CallCounter>
{
  private final AfterCallModule module;
  private final a_2<CallCounterImpl> provider;
  
  public ReportRepositoryFactory(AfterCallModule module, a_2<CallCounterImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ReportRepositoryFactory create(AfterCallModule module, a_2<CallCounterImpl> provider)
  {
    return new ReportRepositoryFactory(module, provider);
  }
  
  public static CallCounter createReportRepository(AfterCallModule module, CallCounterImpl callCounter)
  {
    return f_2.f(module.provideCallUseCase(callCounter));
  }
  
  @Override
  public CallCounter get()
  {
    // Asks the provider for a CallCounterImpl on every call and runs it through the module again.
    return createReportRepository(module, provider.get());
  }
}
