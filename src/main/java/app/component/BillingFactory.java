package app.component;

import aftercall.di.AfterCallFragment;
import app.mimerix.MimeRixViewModel;
import app.mimerix.CallSession;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MimeRixViewModel through FragmentModule.provideMimeRixViewModel, from the
 * fragment and a CallSession provider.
 */
public final class BillingFactory
  implements Factory<MimeRixViewModel>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<CallSession> provider2;
  
  public BillingFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<CallSession> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static BillingFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<CallSession> provider2)
  {
    return new BillingFactory(module, provider, provider2);
  }
  
  /**
   * sessionProvider goes to the module without calling get(), so the module decides when a
   * CallSession is created.
   */
  public static MimeRixViewModel createBilling(FragmentModule module, AfterCallFragment fragment, Provider<CallSession> sessionProvider)
  {
    return Preconditions.checkNotNullFromProvides(module.provideMimeRixViewModel(fragment, sessionProvider));
  }
  
  @Override
  public MimeRixViewModel get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createBilling(module, provider.get(), provider2);
  }
}
