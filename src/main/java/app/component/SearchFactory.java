/*
 * Dagger factory for AfterCallRemindViewModelContract, made by
 * FragmentModule.provideAfterCallRemindViewModel from the AfterCallFragment and an
 * AfterCallRemindViewModel provider. get() resolves only the fragment; the view model provider is
 * forwarded uncalled, which leaves its creation to the module.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.reminder.AfterCallRemindViewModel;
import app.reminder.AfterCallRemindViewModelContract;

public final class SearchFactory
  implements Factory<AfterCallRemindViewModelContract>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<AfterCallRemindViewModel> provider2;
  
  public SearchFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallRemindViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static SearchFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallRemindViewModel> provider2)
  {
    return new SearchFactory(module, provider, provider2);
  }
  
  public static AfterCallRemindViewModelContract createSearch(FragmentModule module, AfterCallFragment fragment, Provider<AfterCallRemindViewModel> viewModelProvider)
  {
    // A null result throws NullPointerException through Dagger's precondition check.
    return Preconditions.checkNotNullFromProvides(module.provideAfterCallRemindViewModel(fragment, viewModelProvider));
  }
  
  @Override
  public AfterCallRemindViewModelContract get()
  {
    // provider2 is passed as a Provider, so this call does not itself create an
    // AfterCallRemindViewModel.
    return createSearch(module, provider.get(), provider2);
  }
}
