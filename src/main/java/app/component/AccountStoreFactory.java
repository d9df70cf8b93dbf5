/*
 * Dagger factory for TaskTabsState. get() resolves the AfterCallFragment at once but passes the
 * TaskTabsViewModel provider itself to FragmentModule.provideTaskTabsState, so the module decides
 * when the view model is created, or whether it is created at all.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import aftercall.task.TaskTabsState;
import aftercall.task.TaskTabsViewModel;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountStoreFactory
  implements Factory<TaskTabsState>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<TaskTabsViewModel> provider2;
  
  public AccountStoreFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<TaskTabsViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static AccountStoreFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<TaskTabsViewModel> provider2)
  {
    return new AccountStoreFactory(module, provider, provider2);
  }
  
  public static TaskTabsState createAccountStore(FragmentModule module, AfterCallFragment fragment, Provider<TaskTabsViewModel> viewModelProvider)
  {
    // A null result from the module fails with a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.provideTaskTabsState(fragment, viewModelProvider));
  }
  
  @Override
  public TaskTabsState get()
  {
    // Only the fragment provider is called here; provider2 stays unresolved.
    return createAccountStore(module, provider.get(), provider2);
  }
}
