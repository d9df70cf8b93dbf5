/*
 * Contract between the account settings view and its view model. The view assigns listener for
 * navigation.
 */
package app.di.calls

import androidx.lifecycle.LiveData
import app.ui.navigation.Navigator

interface AccountSettingsViewModelInterface {

    var listener: Navigator?

    val language: LiveData<String>
    fun changeLanguage(language: String)

    fun onResume()

    fun onAccountClicked()
}
