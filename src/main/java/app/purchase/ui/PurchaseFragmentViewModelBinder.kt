/*
 * Declares SubscriptionViewModel as the view model for PurchaseFragment, typed through
 * PurchaseContract.
 */
package app.purchase.ui

import app.di.providers.FragmentViewModelDelegate

class PurchaseFragmentViewModelBinder :
    FragmentViewModelDelegate<PurchaseFragment, SubscriptionViewModel, PurchaseContract>() {
    override val viewModelClass: Class<SubscriptionViewModel> = SubscriptionViewModel::class.java
}
