package app.component;

import aftercall.duedate.DueDateListener;
import aftercall.duedate.DueDateViewModel2;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies DueDateListener through FragmentModule.provideListenerBinder, built from a
 * DueDateViewModel2.
 */
public final class MetricsFactory
  implements d_2<DueDateListener>
{
  private final FragmentModule module;
  private final a_2<DueDateViewModel2> provider;
  
  public MetricsFactory(FragmentModule module, a_2<DueDateViewModel2> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static MetricsFactory create(FragmentModule module, a_2<DueDateViewModel2> provider)
  {
    return new MetricsFactory(module, provider);
  }
  
  public static DueDateListener createMetrics(FragmentModule module, DueDateViewModel2 viewModel)
  {
    return f_2.f(module.provideListenerBinder(viewModel));
  }
  
  @Override
  public DueDateListener get()
  {
    // Resolves a DueDateViewModel2 on every call and runs it through the module again.
    return createMetrics(module, provider.get());
  }
}
