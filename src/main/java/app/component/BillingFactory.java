/*
 * Dagger factory for AfterCallNoteViewModel, built by FragmentModule.provideAfterCallNoteViewModel
 * from the fragment and a CallSession provider. get() resolves the fragment each time but forwards
 * the CallSession provider unresolved, so the module decides when a session is obtained.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import app.mimerix.AfterCallNoteViewModel;
import app.mimerix.CallSession;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingFactory
  implements Factory<AfterCallNoteViewModel>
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
  
  public static AfterCallNoteViewModel createBilling(FragmentModule module, AfterCallFragment fragment, Provider<CallSession> sessionProvider)
  {
    // Throws NullPointerException if the module returns null, which keeps the non-null contract of
    // the binding.
    return Preconditions.checkNotNullFromProvides(module.provideAfterCallNoteViewModel(fragment, sessionProvider));
  }
  
  @Override
  public AfterCallNoteViewModel get()
  {
    return createBilling(module, provider.get(), provider2);
  }
}
