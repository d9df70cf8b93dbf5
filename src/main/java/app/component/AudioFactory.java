/*
 * Dagger factory that builds a JobTitleView on each get() call. The fragment provider is resolved
 * right away, then the module method receives that fragment together with the still-unresolved
 * LoadInfoUseCase provider.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import app.injection.provider.LoadInfoUseCase;
import app.injection.provider.JobTitleView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies JobTitleView through FragmentModule.provideJobTitleView, from the fragment and a
 * LoadInfoUseCase provider.
 */
public final class AudioFactory
  implements Factory<JobTitleView>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<LoadInfoUseCase> provider2;
  
  public AudioFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<LoadInfoUseCase> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static AudioFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<LoadInfoUseCase> provider2)
  {
    return new AudioFactory(module, provider, provider2);
  }
  
  /**
   * presenterProvider is passed without calling get(), so the module controls when
   * LoadInfoUseCase is created.
   */
  public static JobTitleView createAudio(FragmentModule module, AfterCallFragment fragment, Provider<LoadInfoUseCase> presenterProvider)
  {
    // If provideJobTitleView returns null, the precondition throws NullPointerException, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(module.provideJobTitleView(fragment, presenterProvider));
  }
  
  @Override
  public JobTitleView get()
  {
    // No result is cached here; each call resolves the fragment again and invokes the module
    // again.
    return createAudio(module, provider.get(), provider2);
  }
}
