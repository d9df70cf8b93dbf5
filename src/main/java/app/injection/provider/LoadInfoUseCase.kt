package app.injection.provider

import ai.sync.call.R
import aftercall2.CallInfoSource
import android.content.Context
import app.di.factory.SuggestionSource
import app.di.factory.TabChangeSource
import app.di.viewmodel.TabListener
import app.lanvorix.CallFullInfo
import app.results.ResultSelection
import app.service.SuggestedFieldViewModel
import contact2.ContactRepository

/**
 * The after-call details' second page: the caller's job title, saved on Done, when another tab is
 * chosen or when the page goes away. Done or skip moves the screen on to the note tab.
 */
class LoadInfoUseCase(
    private val contactRepository: ContactRepository,
    loadInfoUseCase: CallInfoSource,
    private val suggestionSource: SuggestionSource,
    tabChangeListener: TabChangeSource,
    private val tabListener: TabListener,
    context: Context,
) : SuggestedFieldViewModel(loadInfoUseCase, tabChangeListener,
    context.getString(R.string.after_call_details_page, 2, 2), context.getString(R.string.business_card_job_title)), JobTitleView {

    override fun storedValue(info: CallFullInfo) = info.contact.suggestJobTitle

    override fun save(contactUuid: String, text: String) =
        suggestionSource.suggestJobTitle(text).let { contactRepository.updateJobTitle(contactUuid, text) }

    override fun moveOn() = tabListener.onTabSelected(ResultSelection.NOTE)
}
