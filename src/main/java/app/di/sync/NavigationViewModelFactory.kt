/*
 * Binds MenuFragment to SettingsViewModel and LogoutView, and names SettingsViewModel as the view
 * model class the binder should build.
 */
package app.di.sync

import app.notes.navigation.BusinessCardNavigator
import app.notes.navigation.BusinessCardNavigatorImpl
import menu.LogoutView
import menu.MenuFragment
import menu.SettingsViewModel
import app.di.providers.FragmentViewModelBinder

class NavigationViewModelFactory(
) : FragmentViewModelBinder<MenuFragment, SettingsViewModel, LogoutView>() {

    override fun getViewModelClass(): Class<SettingsViewModel> = SettingsViewModel::class.java

    /**
     * Returns the same instance unchanged and only widens its static type to the
     * BusinessCardNavigator interface.
     */
    fun adaptNavigation(navigation: BusinessCardNavigatorImpl): BusinessCardNavigator {
        return navigation
    }
}
