package app.component;

import aftercall.di.AfterCallFragment;
import aftercall.ui.AfterCallTagContract;
import aftercall.ui.AfterCallTagPresenter;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies AfterCallTagContract through FragmentModule.provideAfterCallTagContract, from the
 * fragment and an AfterCallTagPresenter provider.
 */
public final class FeedFactory
  implements d_2<AfterCallTagContract>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<AfterCallTagPresenter> provider2;
  
  public FeedFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<AfterCallTagPresenter> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static FeedFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<AfterCallTagPresenter> provider2)
  {
    return new FeedFactory(module, provider, provider2);
  }
  
  /**
   * presenterProvider is passed unresolved, so no AfterCallTagPresenter is created here.
   */
  public static AfterCallTagContract createFeed(FragmentModule module, AfterCallFragment fragment, a_2<AfterCallTagPresenter> presenterProvider)
  {
    return f_2.f(module.provideAfterCallTagContract(fragment, presenterProvider));
  }
  
  @Override
  public AfterCallTagContract get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createFeed(module, provider.get(), provider2);
  }
}
