/*
 * Gathers sharing, SMS dialog and call-screen navigation under one interface.
 */
package app.businesscard.navigation

import app.businesscard4.SmsShareContract
import app.di.billing.SmsDialogs

interface CallScreenNavigator : SmsShareContract, SmsDialogs {

    fun showIntroScreen()
    fun showSettingsScreen()

    fun requestCallScreeningRole()
}
