package app.service

import ai.sync.base.ui.mvvm.BaseViewModel
import aftercall2.CallInfoSource
import androidx.lifecycle.MutableLiveData
import app.di.factory.TabChangeSource
import app.lanvorix.CallFullInfo
import app.livedata.UnitLiveEvent
import app.results.ResultSelection
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeFlowableOnMain
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable

/**
 * An after-call details page that edits one suggested field of the caller's contact: the field is
 * saved on Done, when another tab is chosen or when the page goes away.
 */
abstract class SuggestedFieldViewModel(
    loadInfoUseCase: CallInfoSource,
    tabChangeListener: TabChangeSource,
    title: String,
    hint: String,
) : BaseViewModel() {

    val router = UnitLiveEvent()
    val name = MutableLiveData<String>()
    val title = MutableLiveData(title)
    val hint = MutableLiveData(hint)
    val isSkipVisible = MutableLiveData(true)
    private val doneVisible = MutableLiveData(false)

    private var callInfo: CallFullInfo? = null
    private var typed = ""
    private var savedText = ""

    /** The field's stored suggestion. */
    protected abstract fun storedValue(info: CallFullInfo): String

    /** Stores [text] as the contact's field. */
    protected abstract fun save(contactUuid: String, text: String): Completable

    /** Done or skip: where the screen goes next. */
    protected abstract fun moveOn()

    init {
        addToCompositeDisposable(subscribeFlowableOnMain(loadInfoUseCase.callInfoStream.toFlowable(BackpressureStrategy.LATEST)) { info ->
            if (callInfo == null) {
                savedText = storedValue(info)
                name.value = savedText
            }
            callInfo = info
        })
        addToCompositeDisposable(tabChangeListener.tabChanged.subscribe { if (it == ResultSelection.CONTACT_DETAIL) store {} })
    }

    fun onNameChanged(text: String) {
        typed = text
        doneVisible.value = text.isNotBlank() && text != savedText
    }

    fun onConfirm() = store {
        router.trigger()
        moveOn()
    }

    fun onSkipClick() = moveOn()

    fun onPause(): MutableLiveData<Boolean> = doneVisible

    fun onDestroy() = store {}

    private fun store(onSaved: () -> Unit) {
        val text = typed.trim()
        val contactUuid = callInfo?.contact?.uuid?.takeIf { it.isNotEmpty() } ?: return
        if (text.isEmpty() || text == savedText) return
        savedText = text
        doneVisible.value = false
        addToCompositeDisposable(save(contactUuid, text).subscribeCompletableOnMain(onSaved))
    }
}
