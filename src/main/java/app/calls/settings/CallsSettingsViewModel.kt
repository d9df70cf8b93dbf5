/*
 * Defines what the calls settings screen reads from and calls on its view model. Permission switch
 * values, permission states and SIM card state come back as LiveData, while setters and click
 * handlers go the other way. The screen hands in a navigator and later clears it.
 */
package app.calls.settings

import androidx.lifecycle.LiveData
import app.ui.navigation.Navigator
import app.simcard.CardState
import app.simcard.SimCardState

interface CallsSettingsViewModel {

    fun onResume()

    fun setNavigation(navigator: Navigator?)
    val phonePermissionEnabled: LiveData<Boolean>
    fun setPhonePermissionEnabled(isEnabled: Boolean)
    val drawOnTopPermissionEnabled: LiveData<Boolean>
    fun setDrawOnTopPermissionEnabled(isEnabled: Boolean)
    fun onBlockListClicked()
    val simCardsState: LiveData<SimCardState>
    fun setSelectedSimCards(state: List<CardState>)
    val callerIdPermissionState: LiveData<CallerIdPermissionState>
    val afterCallPermissionState: LiveData<AfterCallPermissionState>
}
