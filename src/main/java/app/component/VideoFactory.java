package app.component;

import aftercall.di.AfterCallFragment;
import bq.a_2;
import pp.d_2;
import pp.f_2;
import app.service.SuggestedNameService;
import app.service.SuggestedNameView;

/**
 * Supplies SuggestedNameView through FragmentModule.provideSuggestedNameView, from the fragment
 * and a SuggestedNameService provider.
 */
public final class VideoFactory
  implements d_2<SuggestedNameView>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<SuggestedNameService> provider2;
  
  public VideoFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<SuggestedNameService> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static VideoFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<SuggestedNameService> provider2)
  {
    return new VideoFactory(module, provider, provider2);
  }
  
  /**
   * serviceProvider is passed unresolved, so no SuggestedNameService is created by this factory.
   */
  public static SuggestedNameView createVideo(FragmentModule module, AfterCallFragment fragment, a_2<SuggestedNameService> serviceProvider)
  {
    return f_2.f(module.provideSuggestedNameView(fragment, serviceProvider));
  }
  
  @Override
  public SuggestedNameView get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createVideo(module, provider.get(), provider2);
  }
}
