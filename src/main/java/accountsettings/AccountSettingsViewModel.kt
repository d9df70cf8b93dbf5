/*
 * Contract the account settings screen uses: observable account details, name updates, a logout
 * action, and a swappable navigator.
 */
package accountsettings

import androidx.lifecycle.LiveData
import app.ui.navigation.Navigator

interface AccountSettingsViewModel {
    val account: LiveData<AccountInfo>
    fun logout()
    fun updateAccountName(name: String)
    fun setNavigation(navigation: Navigator?)
}
