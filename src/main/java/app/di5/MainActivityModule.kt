/*
 * Supplies objects for MainActivity, most built directly from the activity passed in. The activity
 * is handed out both as itself and as FragmentActivity, and the FragmentActivity form feeds the
 * navigator and the call view model. Two methods get view models through a ViewModelProvider
 * scoped to the activity and return them typed as ContentView and CallListStore.
 */
package app.di5

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.main.MainActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tbruyelle.rxpermissions2.RxPermissions as BottomNavigation
import app.content2.ContentView
import app.content2.DialerViewModel
import app.dialer.ContactActionRouter
import app.dialer.DialogLauncher
import app.di.providers.ActivityContextProvider
import app.limit.LimitCounter
import app.navigation2.MainNavigatorImpl
import di.billing.TaskNavigator
import javax.inject.Provider
import alnetia.CallListStore
import alnetia.CallViewModel

class MainActivityModule : ActivityContextProvider<MainActivity>() {

    fun provideFragmentActivity(activity: MainActivity): FragmentActivity = activity

    fun provideActivityNavigator(activity: MainActivity): DialogLauncher = DialogLauncher(activity)

    fun provideMainViewModel(
        activity: FragmentActivity,
        compatActivity: MainActivity,
        activityNavigation: ContactActionRouter,
        showBusinessCardTrigger: LimitCounter,
        showBusinessCardSecondTimeTrigger: LimitCounter,
        createTaskRouter: TaskNavigator,
    ) = MainNavigatorImpl(activity, compatActivity, activityNavigation, showBusinessCardTrigger, showBusinessCardSecondTimeTrigger, createTaskRouter)

    /**
     * Builds an RxPermissions instance for the activity; BottomNavigation is only the import
     * alias.
     */
    fun provideBottomNavigation(activity: MainActivity): BottomNavigation = BottomNavigation(activity)

    fun provideSettingsViewModel(activity: MainActivity, provider: Provider<DialerViewModel>): ContentView {
        // ViewModelProvider keeps one DialerViewModel per activity, so repeat calls return the
        // same instance and the Provider is asked for a new one only when none is stored yet.
        return ViewModelProvider(activity, ViewModelFactory { provider.get() })[DialerViewModel::class.java]
    }

    fun provideCallViewModel(activity: FragmentActivity, viewModel: Provider<CallViewModel>): CallListStore {
        return ViewModelProvider(activity, ViewModelFactory { viewModel.get() })[CallViewModel::class.java]
    }

}
