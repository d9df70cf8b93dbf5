/*
 * Carries out business card navigation from its hosting fragment. Each call looks up the
 * fragment's activity or context at call time, so it must only be used while the fragment is
 * attached, since requireActivity and requireContext throw otherwise.
 */
package businesscard.view

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity
import ai.sync.calls.businesscard.feature.view.BusinessCardViewFragment
import ai.sync.calls.menu.settings.SettingsActivity
import share.shareUrl

class BusinessCardRouterImpl(
    private val fragment: BusinessCardViewFragment
) : BusinessCardRouter {

    override fun openUrl(url: String) {
        shareUrl(fragment.requireActivity(), url)
    }

    override fun openSearchContacts() {
        fragment.startActivity(SearchContactActivity.createIntent(fragment.requireContext()))
    }

    override fun openSettings() {
        fragment.requireActivity().startActivity(SettingsActivity.createIntent(fragment.requireContext()))
    }

    override fun openEditBusinessCard() {
        val activity = fragment.requireActivity()
        // The edit screen's result comes back to this fragment's onActivityResult under request
        // code 133.
        fragment.startActivityForResult(EditBusinessCardActivity.createIntent(activity), 133)
    }
}
