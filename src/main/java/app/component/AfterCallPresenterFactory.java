package app.component;

import ai.sync.calls.aftercall.AfterCallActivity;
import aftercall.di.AfterCallViewModel;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies AfterCallViewModel.Arguments built by AfterCallModule.provideActivityState from the
 * AfterCallActivity.
 */
public final class AfterCallPresenterFactory
  implements d_2<AfterCallViewModel.Arguments>
{
  private final AfterCallModule module;
  private final a_2<AfterCallActivity> provider;
  
  public AfterCallPresenterFactory(AfterCallModule module, a_2<AfterCallActivity> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static AfterCallPresenterFactory create(AfterCallModule module, a_2<AfterCallActivity> provider)
  {
    return new AfterCallPresenterFactory(module, provider);
  }
  
  public static AfterCallViewModel.Arguments createAfterCallPresenter(AfterCallModule module, AfterCallActivity activity)
  {
    return f_2.f(module.provideActivityState(activity));
  }
  
  @Override
  public AfterCallViewModel.Arguments get()
  {
    // Resolves the activity on each call, so the arguments reflect whichever activity the provider
    // returns at that moment.
    return createAfterCallPresenter(module, provider.get());
  }
}
