/*
 * Loads the card's page into a WebView and passes each of the four button clicks to the view
 * model, which decides what happens next. The view model is given the router only while the
 * fragment is started, and the router carries out the navigation.
 */
package ai.sync.calls.businesscard.feature.view

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import businesscard.view.BusinessCardRouter
import businesscard.view.BusinessCardViewContract
import viewutil.setDebouncedClickListener

/** The card's page, with its actions: edit, share the address, send it to contacts, settings. */
class BusinessCardViewFragment : ViewModelFragment<BusinessCardViewContract>() {

    override val layoutId = R.layout.fragment_business_card_view

    /**
     * Read in onViewCreated, so it must be set before the view is created, or the lateinit access
     * throws.
     */
    lateinit var args: BusinessCardViewActivity.BusinessCardViewArgs

    lateinit var router: BusinessCardRouter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page is loaded again each time the view is created, because a recreated view comes
        // with a new WebView.
        view.findViewById<WebView>(R.id.preview).loadUrl(args.url)
        view.findViewById<View>(R.id.edit).setDebouncedClickListener { viewModel.onEditClick() }
        view.findViewById<View>(R.id.share).setDebouncedClickListener { viewModel.onUrlClick() }
        // The send button opens the contact search, while share only acts on the page's address.
        view.findViewById<View>(R.id.send).setDebouncedClickListener { viewModel.onSearchContactsClick() }
        view.findViewById<View>(R.id.settings).setDebouncedClickListener { viewModel.onSettingsClick() }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart and cleared in onStop, so the view model does not keep the router of a
        // screen that is not visible.
        viewModel.setRouter(router)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setRouter(null)
    }
}
