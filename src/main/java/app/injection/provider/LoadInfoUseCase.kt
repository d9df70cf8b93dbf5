package app.injection.provider

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import aftercall2.CallInfoSource
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.di.factory.SuggestionSource
import app.di.factory.TabChangeSource
import app.di.viewmodel.TabListener
import app.lanvorix.CallFullInfo
import app.livedata.UnitLiveEvent
import app.results.ResultSelection
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeFlowableOnMain
import contact2.ContactRepository
import io.reactivex.BackpressureStrategy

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
) : BaseViewModel(), JobTitleView {

    override val router = UnitLiveEvent()
    override val name = MutableLiveData<String>()
    override val title = MutableLiveData(context.getString(R.string.after_call_details_page, 2, 2))
    override val hint = MutableLiveData(context.getString(R.string.business_card_job_title))
    override val isSkipVisible = MutableLiveData(true)
    private val doneVisible = MutableLiveData(false)

    private var callInfo: CallFullInfo? = null
    private var typed = ""
    private var savedText = ""

    init {
        addToCompositeDisposable(subscribeFlowableOnMain(loadInfoUseCase.callInfoStream.toFlowable(BackpressureStrategy.LATEST)) { info ->
            if (callInfo == null) {
                savedText = info.contact.suggestJobTitle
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
        tabListener.onTabSelected(ResultSelection.NOTE)
    }

    override fun onSkipClick() = tabListener.onTabSelected(ResultSelection.NOTE)

    override fun onPause(): MutableLiveData<Boolean> = doneVisible

    override fun onDestroy() = store {}

    private fun store(onSaved: () -> Unit) {
        val text = typed.trim()
        val contactUuid = callInfo?.contact?.uuid?.takeIf { it.isNotEmpty() } ?: return
        if (text.isEmpty() || text == savedText) return
        savedText = text
        doneVisible.value = false
        suggestionSource.suggestJobTitle(text)
        addToCompositeDisposable(contactRepository.updateJobTitle(contactUuid, text).subscribeCompletableOnMain(onSaved))
    }
}
