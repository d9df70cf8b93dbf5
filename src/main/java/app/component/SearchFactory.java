package app.component;

import aftercall.di.AfterCallFragment;
import bq.a_2;
import pp.d_2;
import pp.f_2;
import app.reminder.AfterCallRemindViewModel;
import app.reminder.AfterCallRemindViewModelContract;

/**
 * Supplies AfterCallRemindViewModelContract through
 * FragmentModule.provideAfterCallRemindViewModel, from the fragment and an
 * AfterCallRemindViewModel provider.
 */
public final class SearchFactory
  implements d_2<AfterCallRemindViewModelContract>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<AfterCallRemindViewModel> provider2;
  
  public SearchFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<AfterCallRemindViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static SearchFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<AfterCallRemindViewModel> provider2)
  {
    return new SearchFactory(module, provider, provider2);
  }
  
  /**
   * viewModelProvider goes to the module without calling get(), so the module decides when
   * AfterCallRemindViewModel is created.
   */
  public static AfterCallRemindViewModelContract createSearch(FragmentModule module, AfterCallFragment fragment, a_2<AfterCallRemindViewModel> viewModelProvider)
  {
    return f_2.f(module.provideAfterCallRemindViewModel(fragment, viewModelProvider));
  }
  
  @Override
  public AfterCallRemindViewModelContract get()
  {
    // Resolves the fragment on each call and forwards provider2.
    return createSearch(module, provider.get(), provider2);
  }
}
