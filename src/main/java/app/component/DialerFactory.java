package app.component;

import aftercall.block.BlockViewModel;
import aftercall.block.BlockViewModelApi;
import aftercall.di.AfterCallFragment;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies BlockViewModelApi through FragmentModule.provideBlockViewModel, from the fragment and a
 * BlockViewModel provider.
 */
public final class DialerFactory
  implements d_2<BlockViewModelApi>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<BlockViewModel> provider2;
  
  public DialerFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<BlockViewModel> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static DialerFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<BlockViewModel> provider2)
  {
    return new DialerFactory(module, provider, provider2);
  }
  
  /**
   * viewModelProvider is handed over without calling get(), so creation of BlockViewModel stays
   * with the module.
   */
  public static BlockViewModelApi createDialer(FragmentModule module, AfterCallFragment fragment, a_2<BlockViewModel> viewModelProvider)
  {
    return f_2.f(module.provideBlockViewModel(fragment, viewModelProvider));
  }
  
  @Override
  public BlockViewModelApi get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createDialer(module, provider.get(), provider2);
  }
}
