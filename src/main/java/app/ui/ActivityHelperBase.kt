/*
 * Lets activity helpers treat their activity as a FragmentActivity and build an RxPermissions for
 * it.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.di.providers.ActivityContextProvider
import com.tbruyelle.rxpermissions2.RxPermissions

abstract class ActivityHelperBase<T: AppCompatActivity>: ActivityContextProvider<T>() {
    /**
     * No cast is needed, since AppCompatActivity extends FragmentActivity.
     */
    fun asFragmentActivity(activity: T): FragmentActivity = activity
    /**
     * Creates a new RxPermissions on every call.
     */
    fun createBridge(activity: FragmentActivity): RxPermissions = RxPermissions(activity)
}
