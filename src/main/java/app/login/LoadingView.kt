/*
 * Exposes a progress flag as LiveData, plus a way to clear it.
 */
package app.login

import androidx.lifecycle.LiveData

interface LoadingView {
    val progress: LiveData<Boolean>
    fun hideProgress()
}
