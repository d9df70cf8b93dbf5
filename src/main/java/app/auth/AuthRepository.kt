/*
 * Links a Microsoft or Google account through AccountApi and attaches the device language when one
 * can be found. The two verify methods follow the same path: they build the provider's
 * credentials, resolve a language and choose the endpoint with or without a language. The choice
 * happens inside Single.defer, so the work runs once per subscription. userSettings is held but
 * not read here.
 */
package app.auth

import account.AccountApi
import app.account2.logException
import app.auth.api.VerificationApi
import app.auth.model.GoogleCredentials
import app.auth.model.Login
import app.auth.model.MicrosoftCredentials
import app.context.di.UserStorage
import app.contacts.AppLogger
import app.di.helpers.GoogleCodeType
import app.util.nullIfBlank
import io.reactivex.Single
import locale.LocaleUtils
import java.util.Locale

class AuthRepository(
    private val accountApi: AccountApi,
    private val userSettings: UserStorage
) : VerificationApi {

    /**
     * Resolve system language code.
     * Order:
     * 1) LocaleUtils.currentLocale().language
     * 2) Locale.getDefault().language (device default)
     */
    private fun getSystemLanguage(): String? =
        try {
            // Each value is run through nullIfBlank before the elvis on the return line, so an
            // empty language from one source can fall through to the next.
            val appCompatLang = LocaleUtils.currentLocale()?.language?.nullIfBlank()
            val defaultLang = Locale.getDefault().language?.nullIfBlank()

            AppLogger.logWarning(
                "Language",
                "systemLocaleLang: $appCompatLang:: defaultLocaleLang: $defaultLang"
            )
            appCompatLang ?: defaultLang
        } catch (e: Exception) {
            // Any exception is logged and turned into null, so the caller falls back to the
            // endpoint without a language instead of failing the sign-in.
            logException(e)
            null
        }

    override fun verifyCode(code: String, email: String): Single<Login> {
        // Because of defer, the language is resolved when the Single is subscribed, not when
        // verifyCode is called, and again on each resubscription.
        return Single.defer {
            val credentials = MicrosoftCredentials(code, email)
            val language = getSystemLanguage()
            // A null or blank language such as "" calls connectMicrosoft; "en" calls
            // connectMicrosoftWithLanguage("en", credentials).
            if (language.isNullOrBlank()) {
                accountApi.connectMicrosoft(credentials)
            } else {
                accountApi.connectMicrosoftWithLanguage(language, credentials)
            }
        }
    }

    override fun verifyCodeWithType(
        code: String,
        email: String,
        type: GoogleCodeType
    ): Single<Login> {
        return Single.defer {
            // The Google credentials carry type.type, the raw value of the code type, alongside
            // the code and email.
            val credentials = GoogleCredentials(code, email, type.type)
            val language = getSystemLanguage()
            if (language.isNullOrBlank()) {
                accountApi.connectGoogle(credentials)
            } else {
                accountApi.connectGoogleWithLanguage(language, credentials)
            }
        }
    }
}
