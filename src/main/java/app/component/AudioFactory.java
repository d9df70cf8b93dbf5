package app.component;

import aftercall.di.AfterCallFragment;
import bq.a_2;
import jobtitle.JobTitlePresenter;
import app.injection.provider.JobTitleView;
import pp.d_2;
import pp.f_2;

/**
 * Supplies JobTitleView through FragmentModule.provideJobTitleView, from the fragment and a
 * JobTitlePresenter provider.
 */
public final class AudioFactory
  implements d_2<JobTitleView>
{
  private final FragmentModule module;
  private final a_2<AfterCallFragment> provider;
  private final a_2<JobTitlePresenter> provider2;
  
  public AudioFactory(FragmentModule module, a_2<AfterCallFragment> provider, a_2<JobTitlePresenter> provider2)
  {
    this.module = module;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  public static AudioFactory create(FragmentModule module, a_2<AfterCallFragment> provider, a_2<JobTitlePresenter> provider2)
  {
    return new AudioFactory(module, provider, provider2);
  }
  
  /**
   * presenterProvider is passed without calling get(), so the module controls when
   * JobTitlePresenter is created.
   */
  public static JobTitleView createAudio(FragmentModule module, AfterCallFragment fragment, a_2<JobTitlePresenter> presenterProvider)
  {
    return f_2.f(module.provideJobTitleView(fragment, presenterProvider));
  }
  
  @Override
  public JobTitleView get()
  {
    // The fragment is resolved per call, and provider2 is forwarded.
    return createAudio(module, provider.get(), provider2);
  }
}
