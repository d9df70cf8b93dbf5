/*
 * Dagger factory exposing BlockViewModelApi through FragmentModule.provideBlockViewModel, given
 * the AfterCallFragment and a BlockViewModel provider. The fragment is resolved on every get(),
 * while the BlockViewModel provider is passed through unresolved, so the module controls when the
 * view model is built.
 */
package app.component;

import aftercall.block.BlockViewModel;
import aftercall.block.BlockViewModelApi;
import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialerFactory
  implements Factory<BlockViewModelApi>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<BlockViewModel> provider2;
  
  public DialerFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<BlockViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static DialerFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<BlockViewModel> provider2)
  {
    return new DialerFactory(module, provider, provider2);
  }
  
  public static BlockViewModelApi createDialer(FragmentModule module, AfterCallFragment fragment, Provider<BlockViewModel> viewModelProvider)
  {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideBlockViewModel(fragment, viewModelProvider));
  }
  
  @Override
  public BlockViewModelApi get()
  {
    return createDialer(module, provider.get(), provider2);
  }
}
