/*
 * Declares what a business card preview screen observes and calls: progress state, one-shot error
 * events, save and retry commands, and a result listener.
 */
package app.core.providers

import androidx.lifecycle.LiveData

import app.livedata.UnitLiveEvent

interface BusinessCardPreviewActions {

    val createProgress: LiveData<Boolean>

    val showCreateProgress: LiveData<Boolean>

    val showCreateError: UnitLiveEvent

    val showNoInternet: UnitLiveEvent

    val showSaveError: UnitLiveEvent

    fun save()

    fun onRetry()

    fun setListener(listener: PreviewResultListener?)

    val showNotReadyForPublishing: UnitLiveEvent
}
