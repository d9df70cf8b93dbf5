package businesscard.view

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.businesscard.feature.view.BusinessCardViewActivity

/**
 * Holds no navigation of its own; while no router is set, every click handler does nothing.
 */
class BusinessCardViewPresenter(
    private val args: BusinessCardViewActivity.BusinessCardViewArgs
) : BaseViewModel(), BusinessCardViewContract {

    private var router: BusinessCardRouter? = null

    fun getRouter(): BusinessCardRouter? = router

    override fun setRouter(router: BusinessCardRouter?) {
        this.router = router
    }

    override fun onEditClick() {
        router?.openEditBusinessCard()
    }

    override fun onUrlClick() {
        // The page is opened at the card's link with the web view's query; the link alone is shared.
        router?.openUrl(args.url.substringBefore('?'))
    }

    override fun onSearchContactsClick() {
        router?.openSearchContacts()
    }

    override fun onSettingsClick() {
        router?.openSettings()
    }

}
