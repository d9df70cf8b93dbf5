/*
 * Dagger factory that builds an AfterCallMessageContract on each get() call. The AfterCallFragment
 * provider is called right away, and the resulting fragment goes to the module together with the
 * AfterCallMessageViewModel provider object. The static create builds the factory, while
 * createPushToken lets callers run the module step directly.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import belteren.AfterCallMessageContract;
import belteren.AfterCallMessageViewModel;

/**
 * Supplies AfterCallMessageContract through FragmentModule.provideAfterCallMessageContract, from the
 * fragment and an AfterCallMessageViewModel provider.
 */
public final class PushTokenFactory
  implements Factory<AfterCallMessageContract>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<AfterCallMessageViewModel> provider2;
  
  public PushTokenFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallMessageViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static PushTokenFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<AfterCallMessageViewModel> provider2)
  {
    return new PushTokenFactory(module, provider, provider2);
  }
  
  /**
   * viewModelProvider is passed unresolved, so no AfterCallMessageViewModel is created by this
   * factory.
   */
  public static AfterCallMessageContract createPushToken(FragmentModule module, AfterCallFragment fragment, Provider<AfterCallMessageViewModel> viewModelProvider)
  {
    // A null contract from the module throws NullPointerException here, so get() only returns
    // non-null values.
    return Preconditions.checkNotNullFromProvides(module.provideAfterCallMessageContract(fragment, viewModelProvider));
  }
  
  @Override
  public AfterCallMessageContract get()
  {
    // Nothing is stored between calls; a second get() resolves the fragment and calls the module
    // again.
    return createPushToken(module, provider.get(), provider2);
  }
}
