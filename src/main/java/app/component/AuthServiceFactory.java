package app.component;

import aftercall.di.AfterCallFragment;
import aftercall.duedate.DueDateViewModel;
import aftercall.duedate.DueDateViewModel2;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies DueDateViewModel through FragmentModule.provideDueDateViewModel, from the fragment and
 * a DueDateViewModel2 provider.
 */
public final class AuthServiceFactory
  implements d_2<DueDateViewModel>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<DueDateViewModel2> provider2;
  
  public AuthServiceFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<DueDateViewModel2> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static AuthServiceFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<DueDateViewModel2> provider2)
  {
    return new AuthServiceFactory(module, provider, provider2);
  }
  
  /**
   * The provider goes to the module as is. Nothing here calls its get(), so the module decides
   * when to create DueDateViewModel2.
   */
  public static DueDateViewModel createAuthService(FragmentModule module, AfterCallFragment fragment, a_2<DueDateViewModel2> viewModelProvider)
  {
    return f_2.f(module.provideDueDateViewModel(fragment, viewModelProvider));
  }
  
  @Override
  public DueDateViewModel get()
  {
    // Only the fragment is resolved on each call.
    return createAuthService(module, provider.get(), provider2);
  }
}
