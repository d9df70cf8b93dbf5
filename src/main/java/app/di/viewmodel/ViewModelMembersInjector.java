/*
 * Generic members-injection setter that stores a view model of any type in the viewModel field of
 * a ViewBoundFragmentScreen.
 */
package app.di.viewmodel;

import dagger.MembersInjector;

public abstract class ViewModelMembersInjector<ViewModel> implements MembersInjector<ViewBoundFragmentScreen<ViewModel>> {

    public static <ViewModel> void injectViewModel(ViewBoundFragmentScreen<ViewModel> instance, ViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
