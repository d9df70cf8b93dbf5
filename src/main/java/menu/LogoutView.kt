/*
 * Defines the contract for the logout and settings screen: LiveData state that the screen
 * observes, a purchase-header stream, and actions it calls, with navigation going through the
 * navigator passed to setView.
 */
package menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.notes.navigation.BusinessCardNavigator
import io.reactivex.Observable

interface LogoutView {
  val loading: LiveData<Boolean>

  val isPro: LiveData<Boolean>

  val fullName: LiveData<String>

  val name: LiveData<String>

  val email: LiveData<String>

  val logoutProgress: LiveData<Boolean>

  val showUpgradeBanner: LiveData<Boolean>

  val showBusinessCard: LiveData<Boolean>

  val navigator: MutableLiveData<Unit>

  fun observePurchaseHeader(): Observable<PurchaseHeaderState>

  fun dismissView()

  /**
   * Passing null detaches the navigator so later actions do nothing.
   */
  fun setView(view: BusinessCardNavigator?)

  fun showLogout()

  fun onResume()

  fun confirmLogout()

  fun navigateBack()

  fun requestBusinessCard()
}
