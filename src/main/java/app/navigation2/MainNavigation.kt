/*
 * Declares the main screen's navigation actions, extending SmsDialogs, so callers can switch tabs,
 * open screens and request call-screening.
 */
package app.navigation2

import app.di.billing.SmsDialogs

interface MainNavigation : SmsDialogs {
    fun showRootFragment()
    fun isCallContainerEmpty(): Boolean
    fun showCalls()
    fun dialNumber(phoneNumber: String)
    fun requestCallScreeningRole()
    fun showTaskList()
    fun openDialpad()
    fun showWelcome()
    fun openNotifications()
    fun showContacts()
    fun showRestore()
    fun showTags()
}
