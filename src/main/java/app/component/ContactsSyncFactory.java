package app.component;

import app.aftercall.NameTabViewModel;
import app.aftercall.PageSelector;
import aftercall.di.AfterCallFragment;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies PageSelector through FragmentModule.providePageSelector, from the fragment and a
 * NameTabViewModel provider.
 */
public final class ContactsSyncFactory
  implements d_2<PageSelector>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<NameTabViewModel> provider2;
  
  public ContactsSyncFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<NameTabViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static ContactsSyncFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<NameTabViewModel> provider2)
  {
    return new ContactsSyncFactory(module, provider, provider2);
  }
  
  /**
   * viewModelProvider is passed unresolved, so no NameTabViewModel is created by this factory.
   */
  public static PageSelector createContactsSync(FragmentModule module, AfterCallFragment fragment, a_2<NameTabViewModel> viewModelProvider)
  {
    return f_2.f(module.providePageSelector(fragment, viewModelProvider));
  }
  
  @Override
  public PageSelector get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createContactsSync(module, provider.get(), provider2);
  }
}
