/*
 * Dagger factory for AfterCallTaskTitleViewModel, built by
 * FragmentModule.provideAfterCallTaskTitleViewModel from the AfterCallFragment and an
 * AfterCallTaskTitlePresenter provider. Each get() resolves the fragment, but the presenter
 * provider is handed over uncalled, so the module decides when a presenter is created.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import aftercall.AfterCallTaskTitlePresenter;
import aftercall.AfterCallTaskTitleViewModel;

public final class SyncStateFactory
  implements Factory<AfterCallTaskTitleViewModel>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<AfterCallTaskTitlePresenter> provider2;
  
  public SyncStateFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallTaskTitlePresenter> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static SyncStateFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallTaskTitlePresenter> provider2)
  {
    return new SyncStateFactory(module, provider, provider2);
  }
  
  public static AfterCallTaskTitleViewModel createSyncState(FragmentModule module, AfterCallFragment fragment, Provider<AfterCallTaskTitlePresenter> presenterProvider)
  {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAfterCallTaskTitleViewModel(fragment, presenterProvider));
  }
  
  @Override
  public AfterCallTaskTitleViewModel get()
  {
    // provider2 is not called here; only the fragment is resolved.
    return createSyncState(module, provider.get(), provider2);
  }
}
