/*
 * Adds fragments under string tags into one container view of an activity, using transactions the
 * caller supplies. setContainer must run before showFragment, because showFragment adds into the
 * stored containerId, which stays 0 until then.
 */
package app.fragment

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class FragmentHost(private val activity: AppCompatActivity) {

    val fragmentManager: FragmentManager = activity.supportFragmentManager

    @IdRes
    private var containerId: Int = 0
    val tags = hashSetOf<String>()

    fun setContainer(@IdRes containerId: Int, vararg tags: String) {
        // The tags land in a HashSet, so duplicates are dropped.
        tags.forEach { this.tags.add(it) }
        this.containerId = containerId
    }

    fun showFragment(
        transaction: FragmentTransaction,
        tag: String,
        fragment: Fragment,
        replace: Boolean = false
    ) {
        // In replace mode nothing happens when no fragment holds the tag yet: the new fragment is
        // not added and the transaction is left uncommitted.
        if (replace) {
            // Swaps an existing fragment under this tag and commits right away
            fragmentManager.findFragmentByTag(tag)?.let {
                transaction.remove(it).add(containerId, fragment, tag).commitAllowingStateLoss()
            }
        } else {
            // Without replace, the fragment is only added when the tag is free, and committing is
            // left to the caller.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                transaction.add(containerId, fragment, tag)
            }
        }
    }

}
