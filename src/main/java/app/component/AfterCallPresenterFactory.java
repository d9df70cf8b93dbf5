/*
 * Dagger factory that derives AfterCallViewModel.Arguments from the AfterCallActivity through
 * AfterCallModule.provideActivityState. get() pulls the activity from its provider on every call
 * and returns whatever the module builds from it.
 */
package app.component;

import ai.sync.calls.aftercall.AfterCallActivity;
import aftercall.di.AfterCallViewModel;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AfterCallPresenterFactory
  implements Factory<AfterCallViewModel.Arguments>
{
  private final AfterCallModule module;
  private final Provider<AfterCallActivity> provider;
  
  public AfterCallPresenterFactory(AfterCallModule module, Provider<AfterCallActivity> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static AfterCallPresenterFactory create(AfterCallModule module, Provider<AfterCallActivity> provider)
  {
    return new AfterCallPresenterFactory(module, provider);
  }
  
  public static AfterCallViewModel.Arguments createAfterCallPresenter(AfterCallModule module, AfterCallActivity activity)
  {
    // The module result must be non-null; Dagger's precondition check throws NullPointerException
    // otherwise.
    return Preconditions.checkNotNullFromProvides(module.provideActivityState(activity));
  }
  
  @Override
  public AfterCallViewModel.Arguments get()
  {
    return createAfterCallPresenter(module, provider.get());
  }
}
