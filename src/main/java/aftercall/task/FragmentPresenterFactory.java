/*
 * Builds an AfterCallTaskDelegate for dependency injection. get pulls a Fragment, an
 * AfterCallTaskTitleView and a DueDateView from their providers and constructs the delegate. It
 * then hands the delegate to ViewModelMembersInjector.injectViewModel together with a
 * TaskTabsState from the fourth provider. Nothing is cached, so each get call builds a new
 * delegate.
 */
package aftercall.task;

import androidx.fragment.app.Fragment;

import app.di.viewmodel.ViewModelMembersInjector;

import aftercall.duedate.DueDateView;
import aftercall.AfterCallTaskTitleView;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentPresenterFactory implements Factory<AfterCallTaskDelegate> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<AfterCallTaskTitleView> sessionProvider;

  private final Provider<DueDateView> interactorProvider;

  private final Provider<TaskTabsState> dependencyProvider;

  public FragmentPresenterFactory(Provider<Fragment> fragmentProvider,
      Provider<AfterCallTaskTitleView> sessionProvider,
      Provider<DueDateView> interactorProvider, Provider<TaskTabsState> dependencyProvider) {
    this.fragmentProvider = fragmentProvider;
    this.sessionProvider = sessionProvider;
    this.interactorProvider = interactorProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static FragmentPresenterFactory create(Provider<Fragment> fragmentProvider,
      Provider<AfterCallTaskTitleView> sessionProvider,
      Provider<DueDateView> interactorProvider, Provider<TaskTabsState> dependencyProvider) {
    return new FragmentPresenterFactory(fragmentProvider, sessionProvider, interactorProvider, dependencyProvider);
  }

  /**
   * Only constructs the delegate and does not call injectViewModel as get does, so a caller using
   * this directly must supply the TaskTabsState itself.
   */
  public static AfterCallTaskDelegate newInstance(Fragment fragment,
      AfterCallTaskTitleView session, DueDateView interactor) {
    return new AfterCallTaskDelegate(fragment, session, interactor);
  }

  @Override
  public AfterCallTaskDelegate get() {
    AfterCallTaskDelegate instance = newInstance(fragmentProvider.get(), sessionProvider.get(), interactorProvider.get());
    // Runs after construction because injection targets the finished instance; a TaskTabsState is
    // fetched from its provider again on every get.
    ViewModelMembersInjector.injectViewModel(instance, dependencyProvider.get());
    return instance;
  }
}
