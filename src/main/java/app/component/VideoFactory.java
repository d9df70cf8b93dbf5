/*
 * Dagger factory for SuggestedNameView, produced by FragmentModule.provideSuggestedNameView from
 * the AfterCallFragment and a SuggestedNameService provider. get() resolves the fragment every
 * time and forwards the service provider unresolved, so the module decides when the service is
 * obtained.
 */
package app.component;

import aftercall.di.AfterCallFragment;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.service.SuggestedNameService;
import app.service.SuggestedNameView;

public final class VideoFactory
  implements Factory<SuggestedNameView>
{
  private final FragmentModule module;
  private final Provider<AfterCallFragment> provider;
  private final Provider<SuggestedNameService> provider2;
  
  public VideoFactory(FragmentModule module, Provider<AfterCallFragment> provider, Provider<SuggestedNameService> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static VideoFactory create(FragmentModule module, Provider<AfterCallFragment> provider, Provider<SuggestedNameService> provider2)
  {
    return new VideoFactory(module, provider, provider2);
  }
  
  public static SuggestedNameView createVideo(FragmentModule module, AfterCallFragment fragment, Provider<SuggestedNameService> serviceProvider)
  {
    // A null result from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideSuggestedNameView(fragment, serviceProvider));
  }
  
  @Override
  public SuggestedNameView get()
  {
    return createVideo(module, provider.get(), provider2);
  }
}
