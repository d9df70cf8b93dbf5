package alnetia

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.activity.search.SearchActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The search screen's module: the activity that its screens open from, and the query store that
 * SearchActivity and its fragments share (one CallViewModel in the activity's ViewModelStore).
 */
class CallComponentImpl {

    fun provideFragmentActivity(activity: SearchActivity): FragmentActivity = activity

    fun provideCallListStore(activity: FragmentActivity, suggestionState: Provider<CallViewModel>): CallListStore =
        ViewModelProvider(activity, ViewModelFactory { suggestionState.get() })[CallViewModel::class.java]
}
