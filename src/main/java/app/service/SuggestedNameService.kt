package app.service

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import aftercall2.CallInfoSource
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.di.factory.NameCompleteSource
import app.di.factory.SuggestionSource
import app.di.factory.TabChangeSource
import app.lanvorix.CallFullInfo
import app.livedata.UnitLiveEvent
import app.results.ResultSelection
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeFlowableOnMain
import contact2.ContactRepository
import io.reactivex.BackpressureStrategy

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
) : BaseViewModel(), SuggestedNameView {

    override val router = UnitLiveEvent()
    override val name = MutableLiveData<String>()
    override val title = MutableLiveData(context.getString(R.string.after_call_details_page, 1, 2))
    override val hint = MutableLiveData(context.getString(R.string.suggest_name))
    override val isSkipVisible = MutableLiveData(true)
    private val doneVisible = MutableLiveData(false)

    private var callInfo: CallFullInfo? = null
    private var typed = ""
    private var savedText = ""

    init {
        addToCompositeDisposable(subscribeFlowableOnMain(loadInfoUseCase.callInfoStream.toFlowable(BackpressureStrategy.LATEST)) { info ->
            if (callInfo == null) {
                savedText = info.contact.suggestName
                name.value = savedText
            }
            callInfo = info
        })
        addToCompositeDisposable(tabChangeListener.tabChanged.subscribe { if (it == ResultSelection.CONTACT_DETAIL) store {} })
    }

    override fun onNameChanged(text: String) {
        typed = text
        doneVisible.value = text.isNotBlank() && text != savedText
    }

    override fun onConfirm() = store {
        router.trigger()
        nameCompleteSource.emitNameComplete()
    }

    override fun onSkipClick() = nameCompleteSource.emitNameComplete()

    override fun onPause(): MutableLiveData<Boolean> = doneVisible

    override fun onDestroy() = store {}

    private fun store(onSaved: () -> Unit) {
        val text = typed.trim()
        val contactUuid = callInfo?.contact?.uuid?.takeIf { it.isNotEmpty() } ?: return
        if (text.isEmpty() || text == savedText) return
        savedText = text
        doneVisible.value = false
        suggestionSource.suggestName(text)
        addToCompositeDisposable(contactRepository.updateName(contactUuid, text).subscribeCompletableOnMain(onSaved))
    }
}
