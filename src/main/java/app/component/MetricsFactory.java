package app.component;

import aftercall.duedate.DueDateListener;
import aftercall.duedate.DueDateViewModel2;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DueDateListener through FragmentModule.provideListenerBinder, built from a
 * DueDateViewModel2.
 */
public final class MetricsFactory
  implements Factory<DueDateListener>
{
  private final FragmentModule module;
  private final Provider<DueDateViewModel2> provider;
  
  public MetricsFactory(FragmentModule module, Provider<DueDateViewModel2> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static MetricsFactory create(FragmentModule module, Provider<DueDateViewModel2> provider)
  {
    return new MetricsFactory(module, provider);
  }
  
  public static DueDateListener createMetrics(FragmentModule module, DueDateViewModel2 viewModel)
  {
    return Preconditions.checkNotNullFromProvides(module.provideListenerBinder(viewModel));
  }
  
  @Override
  public DueDateListener get()
  {
    // Resolves a DueDateViewModel2 on every call and runs it through the module again.
    return createMetrics(module, provider.get());
  }
}
