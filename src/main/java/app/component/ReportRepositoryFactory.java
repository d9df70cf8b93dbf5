/*
 * Dagger factory exposing the CallCounter binding by resolving a CallCounterImpl and passing it to
 * AfterCallModule.provideCallUseCase. Every get() call repeats this.
 */
package app.component;

import javax.inject.Provider;
import aftercall2.CallCounter;
import aftercall2.CallCounterImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportRepositoryFactory
  implements Factory<CallCounter>
{
  private final AfterCallModule module;
  private final Provider<CallCounterImpl> provider;
  
  public ReportRepositoryFactory(AfterCallModule module, Provider<CallCounterImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ReportRepositoryFactory create(AfterCallModule module, Provider<CallCounterImpl> provider)
  {
    return new ReportRepositoryFactory(module, provider);
  }
  
  public static CallCounter createReportRepository(AfterCallModule module, CallCounterImpl callCounter)
  {
    // checkNotNullFromProvides throws NullPointerException if provideCallUseCase returns null,
    // rather than letting a null CallCounter reach injection sites.
    return Preconditions.checkNotNullFromProvides(module.provideCallUseCase(callCounter));
  }
  
  @Override
  public CallCounter get()
  {
    return createReportRepository(module, provider.get());
  }
}
