package app.service

import ai.sync.call.R
import aftercall2.CallInfoSource
import android.content.Context
import app.di.factory.NameCompleteSource
import app.di.factory.SuggestionSource
import app.di.factory.TabChangeSource
import app.lanvorix.CallFullInfo
import contact2.ContactRepository

/**
 * The after-call details' first page: the name suggested for the caller's contact, saved on Done,
 * when another tab is chosen or when the page goes away. Done or skip moves on to the next page.
 */
class SuggestedNameService(
    private val contactRepository: ContactRepository,
    loadInfoUseCase: CallInfoSource,
    private val suggestionSource: SuggestionSource,
    private val nameCompleteSource: NameCompleteSource,
    tabChangeListener: TabChangeSource,
    context: Context,
) : SuggestedFieldViewModel(loadInfoUseCase, tabChangeListener,
    context.getString(R.string.after_call_details_page, 1, 2), context.getString(R.string.suggest_name)), SuggestedNameView {

    override fun storedValue(info: CallFullInfo) = info.contact.suggestName

    override fun save(contactUuid: String, text: String) =
        suggestionSource.suggestName(text).let { contactRepository.updateName(contactUuid, text) }

    override fun moveOn() = nameCompleteSource.emitNameComplete()
}
