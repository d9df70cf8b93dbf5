package ai.sync.calls.common.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of a ViewPager2: the given fragments, in order, as children of the host fragment. */
class FragmentViewPager2Adapter(
    private val fragments: List<Fragment>,
    private val host: Fragment
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /** Runs action on the page at position; a position with no page runs nothing. */
    fun withFragment(position: Int, action: (Fragment) -> Unit) {
        (host.childFragmentManager.findFragmentAt(position) ?: fragments.getOrNull(position))?.let(action)
    }
}

/** The page that a FragmentStateAdapter has added at position (it tags each page "f" + its id). */
fun FragmentManager.findFragmentAt(position: Int): Fragment? = findFragmentByTag("f$position")
