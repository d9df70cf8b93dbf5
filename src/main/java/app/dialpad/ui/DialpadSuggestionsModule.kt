/*
 * Supplies the dialer screen's parts. It binds DialerFragment to DialpadViewModel and builds the
 * suggestions list adapter. It also exposes the view model as the suggestion click listener, reads
 * the starting number from the activity intent and creates the fragment's navigator.
 */
package app.dialpad.ui

import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import adapter.diff.DiffListAdapter
import app.dialer.ContactActionRouter
import ia.AddToContactDelegate
import ia.ContextualSuggestedContactDelegate
import ia.DialpadSuggestedHeaderDelegate
import ia.SuggestedContactListener
import app.di.providers.FragmentViewModelBinder
import dialer.ui.DialerFragment
import dialer.ui.DialpadNavigation
import dialer.ui.DialpadNavigator
import dialer.ui.DialpadViewModel
import dialer.ui.DialpadViewModelApi

internal class DialpadSuggestionsModule : FragmentViewModelBinder<DialerFragment, DialpadViewModel, DialpadViewModelApi>() {

    override fun getViewModelClass(): Class<DialpadViewModel> {
        return DialpadViewModel::class.java
    }

    fun createConcatAdapter(
        suggestionContactAdapter: ContextualSuggestedContactDelegate,
        addToContactAdapter: AddToContactDelegate,
        suggestedHeaderAdapter: DialpadSuggestedHeaderDelegate
    ): DiffListAdapter {
        // The delegates are registered in this order: suggested contact, then add-to-contact, then
        // header.
        return DiffListAdapter.Builder()
            .add(suggestionContactAdapter)
            .add(addToContactAdapter)
            .add(suggestedHeaderAdapter)
            .build()
    }

    fun provideViewModel(viewModel: DialpadViewModelApi): SuggestedContactListener {
        // The view model itself serves as the SuggestedContactListener, so suggestion callbacks go
        // straight to it.
        return viewModel
    }

    fun getInitialNumber(activity: DialpadActivity): DialerFragment.DialerArgs? {
        // Returns null when the intent has no extras or holds nothing under "key-number".
        return activity.intent.extras?.getParcelable("key-number")
    }

    fun createRouter(fragment: DialerFragment, activityNavigation: ContactActionRouter): DialpadNavigation {
        return DialpadNavigator(fragment, activityNavigation)
    }
}
