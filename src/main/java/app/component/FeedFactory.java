/*
 * Dagger factory for AfterCallTagContract, obtained from
 * FragmentModule.provideAfterCallTagContract with the AfterCallFragment and an
 * AfterCallTagPresenter provider. Each get() resolves the fragment but leaves the presenter
 * provider uncalled, so the module chooses when the presenter is created.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import aftercall.ui.AfterCallTagContract;
import aftercall.ui.AfterCallTagPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedFactory
  implements Factory<AfterCallTagContract>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<AfterCallTagPresenter> provider2;
  
  public FeedFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallTagPresenter> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static FeedFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallTagPresenter> provider2)
  {
    return new FeedFactory(module, provider, provider2);
  }
  
  public static AfterCallTagContract createFeed(FragmentModule module, AfterCallFragment fragment, Provider<AfterCallTagPresenter> presenterProvider)
  {
    // A null contract from the module is rejected with NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.provideAfterCallTagContract(fragment, presenterProvider));
  }
  
  @Override
  public AfterCallTagContract get()
  {
    return createFeed(module, provider.get(), provider2);
  }
}
