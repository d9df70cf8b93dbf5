/*
 * Subscribes to a contact stream, drops duplicate callers and publishes each result as the caller
 * list, then filters a cached copy in memory on each search. Loading stays true from construction
 * until the stream emits, fails or completes. Back presses become a one-shot event.
 */
package app.zalnotor

import ai.sync.base.ui.mvvm.BaseViewModel
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.livedata.UnitLiveEvent
import callerinfo.CallerInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import usecase.CallerInfoUseCase

class TaskRelationPickerViewModel(
    private val pickerCallerInfoUseCase: CallerInfoUseCase
) : BaseViewModel(), TaskRelationPicker {

    override val callers = MutableLiveData<List<CallerInfo>>()
    override val searchText = MutableLiveData<String>()
    override val searchActive = MutableLiveData<Boolean>()
    override val loading = MutableLiveData<Boolean>()
    override val backHandler = UnitLiveEvent()

    /**
     * Latest deduplicated emission; null until the first one arrives, which makes search fall back
     * to an empty list.
     */
    private var allCallers: List<CallerInfo>? = null

    init {
        loading.value = true
        searchActive.value = false
        subscribeToCallers()
    }

    private fun subscribeToCallers() {
        // Results switch to the main thread before any value is set, because LiveData.value may
        // only be set there.
        addToCompositeDisposable(
            pickerCallerInfoUseCase.observeContacts()
                .map { filterDuplicates(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    { error ->
                        Log.e("Error", "Error", error)
                        loading.value = false
                        callers.value = emptyList()
                    },
                    {
                        // Completion also ends loading and empties the shown list.
                        loading.value = false
                        callers.value = emptyList()
                    },
                    {
                        allCallers = it
                        loading.value = false
                        callers.value = it
                    }
                )
        )
    }


    override fun search(search: String) {
        val trimmedSearch = search.trim()

        // Whitespace-only input counts as empty and restores the full list; e.g. "  ab " filters
        // by "ab" and marks search as active.
        callers.value = if (trimmedSearch.isEmpty()) {
            allCallers
        } else {
            allCallers?.filter { it.matches(trimmedSearch) }
        } ?: emptyList()

        searchActive.value = trimmedSearch.isNotEmpty()
    }

    override fun onBackPressed() {
        backHandler.trigger()
    }

    override fun clearSearch() {
        searchText.value = ""
    }

    data class CallerData(private val name: String?, private val phoneNumbers: List<String>)

    /**
     * Keeps the first caller for each name and phone-number list pair and preserves order; e.g.
     * A(x,[1]), B(x,[1]), C(x,[2]) yields A, C. Number order matters, because list equality is
     * positional.
     */
    private fun filterDuplicates(callers: List<CallerInfo>): List<CallerInfo> {
        val duplicateSet = hashSetOf<CallerData>()
        val uniqueCallers = mutableListOf<CallerInfo>()

        callers.forEach {
            if (duplicateSet.add(it.toCallerData())) {
                uniqueCallers.add(it)
            }
        }

        return uniqueCallers
    }

    fun CallerInfo.toCallerData(): CallerData =
        CallerData(name = name, phoneNumbers = phoneNumbers)
}
