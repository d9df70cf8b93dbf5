/*
 * Shows a fixed set of onboarding pages in a pager, one fragment per page. The adapter keeps each
 * page's image, title and description as an OnboardingFragmentParams and passes them in the new
 * fragment's arguments. The page fragment reads them back when its view is created and fills its
 * layout.
 */
package onboarding

import ai.sync.call.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.OnboardingPageBinding

/** The onboarding screen's pages: what the app does, one thing a page. */
class OnboardingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * There are three pages, all with the same image, and the pager shows them in this order.
     */
    private val pages = listOf(
        OnboardingFragmentParams(R.drawable.ic_app, R.string.onboarding_caller_title, R.string.onboarding_caller_description),
        OnboardingFragmentParams(R.drawable.ic_app, R.string.onboarding_notes_title, R.string.onboarding_notes_description),
        OnboardingFragmentParams(R.drawable.ic_app, R.string.onboarding_card_title, R.string.onboarding_card_description),
    )

    override fun getItemCount() = pages.size

    /**
     * The pager passes a position from 0 to pages.size - 1. The params travel in the arguments
     * Bundle, so a re-created page still finds them.
     */
    override fun createFragment(position: Int): Fragment =
        OnboardingPageFragment().apply { arguments = Bundle().apply { putParcelable(OnboardingPageFragment.ARG_PARAMS, pages[position]) } }

    /** One page: its picture, title and description. */
    class OnboardingPageFragment : Fragment(R.layout.fragment_onboarding_page) {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The !! throws if this fragment is shown without ARG_PARAMS, which only
            // createFragment sets.
            val params = requireArguments().getParcelable<OnboardingFragmentParams>(ARG_PARAMS)!!
            val binding = OnboardingPageBinding.bind(view)
            binding.onboardingImage.setImageResource(params.imageRes)
            binding.onboardingTitle.setText(params.titleRes)
            binding.onboardingDescription.setText(params.descriptionRes)
        }

        companion object {
            /**
             * The argument key, shared by createFragment when writing and onViewCreated when
             * reading.
             */
            const val ARG_PARAMS = "params"
        }
    }
}
