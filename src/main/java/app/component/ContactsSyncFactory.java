/*
 * Dagger factory for PageSelector, created by FragmentModule.providePageSelector from the
 * AfterCallFragment and a NameTabViewModel provider. get() resolves the fragment on each call and
 * forwards provider2 without calling it, so creating the NameTabViewModel is left to the module.
 */
package app.component;

import app.aftercall.NameTabViewModel;
import app.aftercall.PageSelector;
import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsSyncFactory
  implements Factory<PageSelector>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<NameTabViewModel> provider2;
  
  public ContactsSyncFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<NameTabViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static ContactsSyncFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<NameTabViewModel> provider2)
  {
    return new ContactsSyncFactory(module, provider, provider2);
  }
  
  public static PageSelector createContactsSync(FragmentModule module, AfterCallFragment fragment, Provider<NameTabViewModel> viewModelProvider)
  {
    // A null result from providePageSelector throws NullPointerException here, so get() never
    // returns null.
    return Preconditions.checkNotNullFromProvides(module.providePageSelector(fragment, viewModelProvider));
  }
  
  @Override
  public PageSelector get()
  {
    return createContactsSync(module, provider.get(), provider2);
  }
}
