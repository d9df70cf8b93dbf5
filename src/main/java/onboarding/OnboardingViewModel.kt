/*
 * The view-model contract the onboarding fragment observes, adding a current page, login
 * navigation and page-selection input to LoginViewModel.
 */
package onboarding

import androidx.lifecycle.LiveData
import app.livedata.HolderLiveData
import app.login.LoginViewModel

interface OnboardingViewModel : LoginViewModel {
    val currentPage: HolderLiveData<Int>
    val loginNavigation: LiveData<Unit>
    fun onPageSelected(position: Int)
}
