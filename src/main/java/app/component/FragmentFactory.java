/*
 * Dagger factory that supplies a Fragment binding by passing the AfterCallFragment to
 * FragmentModule.provideFragmentHost, resolving the fragment again on each get() call.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import androidx.fragment.app.Fragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentFactory
  implements Factory<Fragment>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  
  public FragmentFactory(FragmentModule module, Provider<AfterCallFragment> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static FragmentFactory create(FragmentModule module, Provider<AfterCallFragment> provider)
  {
    return new FragmentFactory(module, provider);
  }
  
  public static Fragment createFragment(FragmentModule module, AfterCallFragment fragment)
  {
    // checkNotNullFromProvides throws NullPointerException if provideFragmentHost returns null.
    return Preconditions.checkNotNullFromProvides(module.provideFragmentHost(fragment));
  }
  
  @Override
  public Fragment get()
  {
    return createFragment(module, provider.get());
  }
}
