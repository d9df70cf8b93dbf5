/*
 * Produces JobTitlePresenter for Dagger in two steps: construction with a Fragment and a Context,
 * then member injection of a JobTitleView through ViewModelMembersInjector. get performs both
 * steps, whereas newInstance performs only the first.
 */
package app.injection.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.di.viewmodel.ViewModelMembersInjector;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentPresenterFactory implements Factory<JobTitlePresenter> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the JobTitleView that is injected after construction; it is not a constructor
   * argument.
   */
  private final Provider<JobTitleView> presenterInjectorProvider;

  public FragmentPresenterFactory(Provider<Fragment> fragmentProvider,
      Provider<Context> contextProvider, Provider<JobTitleView> presenterInjectorProvider) {
    this.fragmentProvider = fragmentProvider;
    this.contextProvider = contextProvider;
    this.presenterInjectorProvider = presenterInjectorProvider;
  }

  @Override
  public JobTitlePresenter get() {
    // The presenter is constructed first because injectViewModel needs an existing instance. A
    // presenter obtained from newInstance alone lacks the view until injectViewModel runs on it.
    JobTitlePresenter service = newInstance(fragmentProvider.get(), contextProvider.get());
    ViewModelMembersInjector.injectViewModel(service, presenterInjectorProvider.get());
    return service;
  }

  public static FragmentPresenterFactory create(Provider<Fragment> fragmentProvider,
      Provider<Context> contextProvider, Provider<JobTitleView> presenterInjectorProvider) {
    return new FragmentPresenterFactory(fragmentProvider, contextProvider, presenterInjectorProvider);
  }

  public static JobTitlePresenter newInstance(Fragment fragment, Context context) {
    return new JobTitlePresenter(fragment, context);
  }
}
