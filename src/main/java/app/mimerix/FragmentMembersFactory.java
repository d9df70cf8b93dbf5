/*
 * Builds an AfterCallNoteView in two steps: it constructs the view from a Fragment and a Context,
 * then injects an AfterCallNoteViewModel through ViewModelMembersInjector before returning it.
 * Callers of get() therefore receive a view whose view model is already set.
 */
package app.mimerix;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.di.viewmodel.ViewModelMembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentMembersFactory implements Factory<AfterCallNoteView> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AfterCallNoteViewModel> listenerProvider;

  public FragmentMembersFactory(Provider<Fragment> fragmentProvider,
      Provider<Context> contextProvider, Provider<AfterCallNoteViewModel> listenerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public AfterCallNoteView get() {
    // newInstance alone performs only the construction; code that calls it directly must also run
    // the injection step below, as get() does.
    AfterCallNoteView instance = newInstance(fragmentProvider.get(), contextProvider.get());
    // Injection runs after construction, so the view's constructor cannot see the injected view
    // model.
    ViewModelMembersInjector.injectViewModel(instance, listenerProvider.get());
    return instance;
  }

  public static FragmentMembersFactory create(Provider<Fragment> fragmentProvider,
      Provider<Context> contextProvider, Provider<AfterCallNoteViewModel> listenerProvider) {
    return new FragmentMembersFactory(fragmentProvider, contextProvider, listenerProvider);
  }

  public static AfterCallNoteView newInstance(Fragment x0, Context x1) {
    return new AfterCallNoteView(x0, x1);
  }
}
