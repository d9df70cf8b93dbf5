package app.component;

import aftercall.di.AfterCallFragment;
import aftercall.duedate.DueDateViewModel;
import aftercall.duedate.DueDateMenuViewModel;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DueDateViewModel through FragmentModule.provideDueDateViewModel, from the fragment and
 * a DueDateMenuViewModel provider.
 */
public final class AuthServiceFactory
  implements Factory<DueDateViewModel>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<DueDateMenuViewModel> provider2;
  
  public AuthServiceFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<DueDateMenuViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static AuthServiceFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<DueDateMenuViewModel> provider2)
  {
    return new AuthServiceFactory(module, provider, provider2);
  }
  
  /**
   * The provider goes to the module as is. Nothing here calls its get(), so the module decides
   * when to create DueDateMenuViewModel.
   */
  public static DueDateViewModel createAuthService(FragmentModule module, AfterCallFragment fragment, Provider<DueDateMenuViewModel> viewModelProvider)
  {
    return Preconditions.checkNotNullFromProvides(module.provideDueDateViewModel(fragment, viewModelProvider));
  }
  
  @Override
  public DueDateViewModel get()
  {
    // Only the fragment is resolved on each call.
    return createAuthService(module, provider.get(), provider2);
  }
}
