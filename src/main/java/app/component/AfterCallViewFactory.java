package app.component;

import ai.sync.calls.aftercall.AfterCallActivity;
import aftercall.di.AfterCallViewModel;
import aftercall.di.SearchViewModel;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies SearchViewModel through AfterCallModule.provideAfterCallViewModel, from the activity
 * and an AfterCallViewModel provider.
 */
public final class AfterCallViewFactory
  implements d_2<SearchViewModel>
{
  private final AfterCallModule module;
  private final a_2<AfterCallActivity> activityProvider;
  private final a_2<AfterCallViewModel> presenterProvider;
  
  public AfterCallViewFactory(AfterCallModule module, a_2<AfterCallActivity> activityProvider, a_2<AfterCallViewModel> presenterProvider)
  {
    this.module = module;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
  }
  
  public static AfterCallViewFactory create(AfterCallModule module, a_2<AfterCallActivity> activityProvider, a_2<AfterCallViewModel> presenterProvider)
  {
    return new AfterCallViewFactory(module, activityProvider, presenterProvider);
  }
  
  /**
   * presenterProvider provides AfterCallViewModel, not a presenter. It is passed without calling
   * get(), so the module decides when to create one.
   */
  public static SearchViewModel createAfterCallView(AfterCallModule module, AfterCallActivity activity, a_2<AfterCallViewModel> presenterProvider)
  {
    return f_2.f(module.provideAfterCallViewModel(activity, presenterProvider));
  }
  
  @Override
  public SearchViewModel get()
  {
    // Only the activity is resolved per call, and presenterProvider is forwarded as is.
    return createAfterCallView(module, activityProvider.get(), presenterProvider);
  }
}
