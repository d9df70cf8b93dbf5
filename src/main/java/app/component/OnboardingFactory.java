/*
 * Dagger factory that yields a TabListener by resolving an AfterCallViewModel and passing it to
 * FragmentModule.provideActivityNavigation. Each get() call repeats both steps.
 */
package app.component;

import aftercall.di.AfterCallViewModel;
import app.di.viewmodel.TabListener;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingFactory
  implements Factory<TabListener>
{
  private final FragmentModule module;
  private final Provider<AfterCallViewModel> provider;
  
  public OnboardingFactory(FragmentModule module, Provider<AfterCallViewModel> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static OnboardingFactory create(FragmentModule module, Provider<AfterCallViewModel> provider)
  {
    return new OnboardingFactory(module, provider);
  }
  
  public static TabListener createOnboarding(FragmentModule module, AfterCallViewModel viewModel)
  {
    // A null from provideActivityNavigation throws NullPointerException instead of yielding a null
    // TabListener.
    return Preconditions.checkNotNullFromProvides(module.provideActivityNavigation(viewModel));
  }
  
  @Override
  public TabListener get()
  {
    return createOnboarding(module, provider.get());
  }
}
