package app.debug.inject

import ai.sync.calls.activity.debug.DebugActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.disposables.CompositeDisposable

/** The debug screen's (DebugActivity) own objects, as its factories ask for them: a disposable and its fragment manager. */
class DebugActivityComponent {
    fun provideDisposable(activity: DebugActivity): CompositeDisposable = CompositeDisposable()

    fun provideFragmentManager(activity: DebugActivity): FragmentManager = activity.supportFragmentManager
}
