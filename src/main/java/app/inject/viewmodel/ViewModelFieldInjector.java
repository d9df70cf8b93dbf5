/*
 * Counterpart of GenericViewModelInjector for BaseMainFragment: injectNavigator stores a
 * ContentView in mainViewModel. Because injectMembers always throws, the static setter is the only
 * working path.
 */
package app.inject.viewmodel;

import app.content2.ContentView;

import dagger.MembersInjector;

public final class ViewModelFieldInjector<IViewModel> implements MembersInjector<BaseMainFragment<IViewModel>> {
    @Override
    public void injectMembers(BaseMainFragment<IViewModel> instance) {
        throw new UnsupportedOperationException();
    }


    public static <IViewModel> void injectNavigator(BaseMainFragment<IViewModel> fragment, ContentView navigator) {
        fragment.mainViewModel= navigator;
    }
}
