package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.di.providers.ActivityContextProvider
import so.b_2

abstract class ActivityHelperBase<T: AppCompatActivity>: ActivityContextProvider<T>() {
    /**
     * Only an upcast, because AppCompatActivity extends FragmentActivity.
     */
    fun asFragmentActivity(activity: T): FragmentActivity = activity
    /**
     * Creates a new b_2 on every call.
     */
    fun createBridge(activity: FragmentActivity): b_2 = b_2(activity)
}
