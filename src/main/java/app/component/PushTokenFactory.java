package app.component;

import aftercall.di.AfterCallFragment;
import bq.a_2;
import pp.d_2;
import pp.f_2;
import belteren.BelteRenContract;
import belteren.BelteRenViewModel;

/**
 * Supplies BelteRenContract through FragmentModule.provideBelteRenContract, from the
 * fragment and an BelteRenViewModel provider.
 */
public final class PushTokenFactory
  implements d_2<BelteRenContract>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<BelteRenViewModel> provider2;
  
  public PushTokenFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<BelteRenViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static PushTokenFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<BelteRenViewModel> provider2)
  {
    return new PushTokenFactory(module, provider, provider2);
  }
  
  /**
   * viewModelProvider is passed unresolved, so no BelteRenViewModel is created by this
   * factory.
   */
  public static BelteRenContract createPushToken(FragmentModule module, AfterCallFragment fragment, a_2<BelteRenViewModel> viewModelProvider)
  {
    return f_2.f(module.provideBelteRenContract(fragment, viewModelProvider));
  }
  
  @Override
  public BelteRenContract get()
  {
    // The fragment is resolved on each call, and provider2 is forwarded.
    return createPushToken(module, provider.get(), provider2);
  }
}
