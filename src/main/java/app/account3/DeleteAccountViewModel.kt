package app.account3

import androidx.lifecycle.LiveData
import app.ui.navigation.Navigator

interface DeleteAccountViewModel {
    /**
     * Deletes the account, then logs out
     */
    fun deleteAccount()

    /**
     * Nullable so the screen can detach while paused; no navigator means no navigation.
     */
    fun setNavigation(navigation: Navigator?)

    val progress: LiveData<Boolean>

    /**
     * Observe info changes
     */
    val account: LiveData<AccountInfo>
}
