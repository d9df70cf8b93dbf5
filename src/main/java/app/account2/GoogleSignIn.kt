/*
 * Converts a Google Sign-In account into GoogleAccountInfo and decides which credential type, if
 * any, it can offer.
 */
package app.account2

import android.content.Context
import app.di.helpers.GoogleCodeType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

fun GoogleSignInAccount.toAccountInfo() = GoogleAccountInfo(
        email = email,
        displayName = displayName,
        serverAuthCode = serverAuthCode,
        idToken = idToken
)

fun GoogleAccountInfo.hasSignInInfo() = this.email != null && (this.serverAuthCode != null || this.idToken != null)

fun lastSignedInAccount(context: Context) = GoogleSignIn.getLastSignedInAccount(context)

/**
 * An email plus an auth code gives AuthCode even if an ID token is also present. An email with
 * only a token gives IdToken. No email, or neither credential, gives null.
 */
fun GoogleAccountInfo.signInType(): GoogleCodeType? = when {
    this.hasSignInInfo() && this.serverAuthCode != null -> GoogleCodeType.AuthCode
    this.hasSignInInfo() && this.idToken != null -> GoogleCodeType.IdToken
    else -> null
}
