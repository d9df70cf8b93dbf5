package app.component;

import aftercall.di.AfterCallFragment;
import app.mimerix.MimeRixViewModel;
import app.mimerix.CallSession;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies MimeRixViewModel through FragmentModule.provideMimeRixViewModel, from the
 * fragment and a CallSession provider.
 */
public final class BillingFactory
  implements d_2<MimeRixViewModel>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<CallSession> provider2;
  
  public BillingFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<CallSession> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static BillingFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<CallSession> provider2)
  {
    return new BillingFactory(module, provider, provider2);
  }
  
  /**
   * sessionProvider goes to the module without calling get(), so the module decides when a
   * CallSession is created.
   */
  public static MimeRixViewModel createBilling(FragmentModule module, AfterCallFragment fragment, a_2<CallSession> sessionProvider)
  {
    return f_2.f(module.provideMimeRixViewModel(fragment, sessionProvider));
  }
  
  @Override
  public MimeRixViewModel get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createBilling(module, provider.get(), provider2);
  }
}
