/*
 * Dagger factory producing a SearchViewModel through AfterCallModule.provideAfterCallViewModel,
 * from the activity and a provider of AfterCallViewModel. The activity is resolved on each get(),
 * while the AfterCallViewModel provider is forwarded unresolved, which leaves its creation to the
 * module.
 */
package app.component;

import ai.sync.calls.aftercall.AfterCallActivity;
import aftercall.di.AfterCallViewModel;
import aftercall.di.SearchViewModel;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AfterCallViewFactory
  implements Factory<SearchViewModel>
{
  private final AfterCallModule module;
  private final Provider<AfterCallActivity> activityProvider;
  private final Provider<AfterCallViewModel> presenterProvider;
  
  public AfterCallViewFactory(AfterCallModule module, Provider<AfterCallActivity> activityProvider, Provider<AfterCallViewModel> presenterProvider)
  {
    this.module = module;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
  }
  
  public static AfterCallViewFactory create(AfterCallModule module, Provider<AfterCallActivity> activityProvider, Provider<AfterCallViewModel> presenterProvider)
  {
    return new AfterCallViewFactory(module, activityProvider, presenterProvider);
  }
  
  public static SearchViewModel createAfterCallView(AfterCallModule module, AfterCallActivity activity, Provider<AfterCallViewModel> presenterProvider)
  {
    // Unlike the activity, presenterProvider is not called here; the module receives the Provider
    // itself and may create the AfterCallViewModel later or not at all. A null module result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAfterCallViewModel(activity, presenterProvider));
  }
  
  @Override
  public SearchViewModel get()
  {
    return createAfterCallView(module, activityProvider.get(), presenterProvider);
  }
}
