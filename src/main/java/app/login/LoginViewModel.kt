/*
 * View model contract: login events plus login with a Google code.
 */
package app.login

import app.di.helpers.GoogleCodeType

interface LoginViewModel : LoginEvents {
    fun loginWithCode(code: String, email: String, codeType: GoogleCodeType)
}
