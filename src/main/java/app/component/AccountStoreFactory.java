package app.component;

import aftercall.di.AfterCallFragment;
import aftercall.task.TaskTabsState;
import aftercall.task.TaskTabsViewModel;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies TaskTabsState through FragmentModule.provideTaskTabsState, from the fragment and a
 * TaskTabsViewModel provider.
 */
public final class AccountStoreFactory
  implements d_2<TaskTabsState>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<TaskTabsViewModel> provider2;
  
  public AccountStoreFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<TaskTabsViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static AccountStoreFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<TaskTabsViewModel> provider2)
  {
    return new AccountStoreFactory(module, provider, provider2);
  }
  
  /**
   * viewModelProvider is handed over unresolved, which leaves the creation of TaskTabsViewModel to
   * the module.
   */
  public static TaskTabsState createAccountStore(FragmentModule module, AfterCallFragment fragment, a_2<TaskTabsViewModel> viewModelProvider)
  {
    return f_2.f(module.provideTaskTabsState(fragment, viewModelProvider));
  }
  
  @Override
  public TaskTabsState get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createAccountStore(module, provider.get(), provider2);
  }
}
