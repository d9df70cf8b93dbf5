/*
 * Sets a NotificationsBaseFragment's mainViewModel field to a ContentView via the static
 * injectNavigator. Because injectMembers always throws, the static setter is the only working
 * path.
 */
package app.inject.viewmodel;

import app.content2.ContentView;

import dagger.MembersInjector;

public final class GenericViewModelInjector<IViewModel> implements MembersInjector<NotificationsBaseFragment<IViewModel>> {
    @Override
    public void injectMembers(NotificationsBaseFragment<IViewModel> instance) {
        throw new UnsupportedOperationException();
    }


    public static <IViewModel> void injectNavigator(NotificationsBaseFragment<IViewModel> fragment, ContentView navigator) {
        fragment.mainViewModel= navigator;
    }
}
