package app.component;

import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import belteren.BelteRenContract;
import belteren.BelteRenViewModel;

/**
 * Supplies BelteRenContract through FragmentModule.provideBelteRenContract, from the
 * fragment and an BelteRenViewModel provider.
 */
public final class PushTokenFactory
  implements Factory<BelteRenContract>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<BelteRenViewModel> provider2;
  
  public PushTokenFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<BelteRenViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static PushTokenFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<BelteRenViewModel> provider2)
  {
    return new PushTokenFactory(module, provider, provider2);
  }
  
  /**
   * viewModelProvider is passed unresolved, so no BelteRenViewModel is created by this
   * factory.
   */
  public static BelteRenContract createPushToken(FragmentModule module, AfterCallFragment fragment, Provider<BelteRenViewModel> viewModelProvider)
  {
    return Preconditions.checkNotNullFromProvides(module.provideBelteRenContract(fragment, viewModelProvider));
  }
  
  @Override
  public BelteRenContract get()
  {
    // The fragment is resolved on each call, and provider2 is forwarded.
    return createPushToken(module, provider.get(), provider2);
  }
}
