/*
 * Dagger factory for DueDateListener: the DueDateMenuViewModel is taken from its provider and
 * passed to FragmentModule.provideListenerBinder. The static create method builds the factory,
 * while createMetrics can be called directly with a view model that is already resolved.
 */
package app.component;

import aftercall.duedate.DueDateListener;
import aftercall.duedate.DueDateMenuViewModel;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DueDateListener through FragmentModule.provideListenerBinder, built from a
 * DueDateMenuViewModel.
 */
public final class MetricsFactory
  implements Factory<DueDateListener>
{
  private final FragmentModule module;
  private final Provider<DueDateMenuViewModel> provider;
  
  public MetricsFactory(FragmentModule module, Provider<DueDateMenuViewModel> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static MetricsFactory create(FragmentModule module, Provider<DueDateMenuViewModel> provider)
  {
    return new MetricsFactory(module, provider);
  }
  
  public static DueDateListener createMetrics(FragmentModule module, DueDateMenuViewModel viewModel)
  {
    // checkNotNullFromProvides makes a null listener from the module throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideListenerBinder(viewModel));
  }
  
  @Override
  public DueDateListener get()
  {
    // Resolves a DueDateMenuViewModel on every call and runs it through the module again.
    return createMetrics(module, provider.get());
  }
}
