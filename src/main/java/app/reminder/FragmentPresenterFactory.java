/*
 * Builds an AfterCallRemindViewHolder from a Fragment and a Context, then sets its view model from
 * a third provider before handing it out. The holder is made in two steps: constructor arguments
 * first, member injection second.
 */
package app.reminder;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.di.viewmodel.ViewModelMembersInjector;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentPresenterFactory implements Factory<AfterCallRemindViewHolder> {
	private final Provider<Fragment> fragmentProvider;

	private final Provider<Context> contextProvider;

	private final Provider<AfterCallRemindViewModelContract> presenterProvider;

	public FragmentPresenterFactory(Provider<Fragment> fragmentProvider,
	                                Provider<Context> contextProvider,
	                                Provider<AfterCallRemindViewModelContract> presenterProvider) {
		this.fragmentProvider = fragmentProvider;
		this.contextProvider = contextProvider;
		this.presenterProvider = presenterProvider;
	}

	public static FragmentPresenterFactory create(Provider<Fragment> fragmentProvider,
	                                              Provider<Context> contextProvider,
	                                              Provider<AfterCallRemindViewModelContract> presenterProvider) {
		return new FragmentPresenterFactory(fragmentProvider, contextProvider, presenterProvider);
	}

	/**
	 * Does only the constructor step. A caller that uses it directly must set the view model
	 * itself, as get() does.
	 */
	public static AfterCallRemindViewHolder newInstance(Fragment fragment, Context context) {
		return new AfterCallRemindViewHolder(fragment, context);
	}

	@Override
	public AfterCallRemindViewHolder get() {
		AfterCallRemindViewHolder instance = newInstance(fragmentProvider.get(), contextProvider.get());
		// Runs after construction and before the return, so get() never hands out a holder without
		// its AfterCallRemindViewModelContract.
		ViewModelMembersInjector.injectViewModel(instance, presenterProvider.get());
		return instance;
	}
}
