/*
 * Sets out what the picker fragment drives: observable list state, whether continue is enabled, a
 * one-shot close event, lifecycle hooks, and callbacks for selecting cards.
 */
package app.di.ui2

import androidx.lifecycle.LiveData
import app.livedata.UnitLiveEvent
import simcard.picker.SimCardListItem

interface SimCardPickerViewModel {
    val state: LiveData<SimCardListState>
    val continueEnabled: LiveData<Boolean>
    val closeEvent: UnitLiveEvent
    /**
     * Both setters are nullable so the fragment can clear them when it stops.
     */
    fun setNavigation(navigation: SimCardPickerNavigation?)
    fun setRxPermissions(rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions?)
    fun onCreate()
    fun onResume()
    fun onContinueClick()
    fun onCardToggled(item: SimCardListItem.SimCardItem)
    fun onCardDeselected(item: SimCardListItem.SimCardItem)
    fun onCardSelected(item: SimCardListItem.SimCardItem)
}
