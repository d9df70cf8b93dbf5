package app.component;

import aftercall.di.AfterCallFragment;
import androidx.fragment.app.Fragment;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies a Fragment through FragmentModule.provideFragmentHost, built from the
 * AfterCallFragment.
 */
public final class FragmentFactory
  implements d_2<Fragment>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  
  public FragmentFactory(FragmentModule module, a_2<AfterCallFragment> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static FragmentFactory create(FragmentModule module, a_2<AfterCallFragment> provider)
  {
    return new FragmentFactory(module, provider);
  }
  
  public static Fragment createFragment(FragmentModule module, AfterCallFragment fragment)
  {
    return f_2.f(module.provideFragmentHost(fragment));
  }
  
  @Override
  public Fragment get()
  {
    // Resolves the AfterCallFragment on each call before passing it to the module.
    return createFragment(module, provider.get());
  }
}
