package app.component;

import aftercall.di.AfterCallFragment;
import bq.a_2;
import pp.d_2;
import pp.f_2;
import aftercall.AfterCallTaskTitlePresenter;
import aftercall.AfterCallTaskTitleViewModel;

/**
 * Supplies AfterCallTaskTitleViewModel through FragmentModule.provideAfterCallTaskTitleViewModel,
 * from the fragment and a presenter provider.
 */
public final class SyncStateFactory
  implements d_2<AfterCallTaskTitleViewModel>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<AfterCallTaskTitlePresenter> provider2;
  
  public SyncStateFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<AfterCallTaskTitlePresenter> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static SyncStateFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<AfterCallTaskTitlePresenter> provider2)
  {
    return new SyncStateFactory(module, provider, provider2);
  }
  
  /**
   * presenterProvider is passed without calling get(), so no AfterCallTaskTitlePresenter is
   * created here.
   */
  public static AfterCallTaskTitleViewModel createSyncState(FragmentModule module, AfterCallFragment fragment, a_2<AfterCallTaskTitlePresenter> presenterProvider)
  {
    return f_2.f(module.provideAfterCallTaskTitleViewModel(fragment, presenterProvider));
  }
  
  @Override
  public AfterCallTaskTitleViewModel get()
  {
    // Resolves the fragment on each call and forwards provider2 itself.
    return createSyncState(module, provider.get(), provider2);
  }
}
