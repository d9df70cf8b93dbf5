/*
 * Turns a fragment into the objects its dependencies need: the fragment itself, its host activity,
 * its context and its view lifecycle owner.
 */
package app.di.providers

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

abstract class FragmentContextProvider<T : Fragment> {

    fun provideFragment(fragment: T): Fragment {
        return fragment
    }

    open fun provideActivity(fragment: T): Activity {
        return fragment.requireActivity()
    }

    /**
     * Throws ClassCastException when the host activity is not an AppCompatActivity, and
     * IllegalStateException when the fragment is not attached.
     */
    fun provideAppCompatActivity(fragment: T): AppCompatActivity {
        return fragment.requireActivity() as AppCompatActivity
    }

    fun provideViewContext(fragment: T): Context {
        return fragment.requireContext()
    }

    fun provideLifecycleOwner(fragment: T): LifecycleOwner {
        return fragment.viewLifecycleOwner
    }
}
