package app.component;

import aftercall.di.AfterCallViewModel;
import app.di.viewmodel.TabListener;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies TabListener through FragmentModule.provideActivityNavigation, built from an
 * AfterCallViewModel.
 */
public final class OnboardingFactory
  implements d_2<TabListener>
{
  private final FragmentModule module;
  private final a_2<AfterCallViewModel> provider;
  
  public OnboardingFactory(FragmentModule module, a_2<AfterCallViewModel> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static OnboardingFactory create(FragmentModule module, a_2<AfterCallViewModel> provider)
  {
    return new OnboardingFactory(module, provider);
  }
  
  public static TabListener createOnboarding(FragmentModule module, AfterCallViewModel viewModel)
  {
    return f_2.f(module.provideActivityNavigation(viewModel));
  }
  
  @Override
  public TabListener get()
  {
    // Resolves an AfterCallViewModel on every call and runs it through the module again.
    return createOnboarding(module, provider.get());
  }
}
