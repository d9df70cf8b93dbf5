/*
 * Declares calls that check a code for an email and emit a Login, optionally with a
 * GoogleCodeType.
 */
package app.auth.api

import app.auth.model.Login
import app.di.helpers.GoogleCodeType
import io.reactivex.Single

interface VerificationApi {

    fun verifyCode(code: String, email: String): Single<Login>

    fun verifyCodeWithType(code: String, email: String, type: GoogleCodeType): Single<Login>
}
