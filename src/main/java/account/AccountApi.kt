package account

import app.auth.model.GoogleCredentials
import app.auth.model.Login
import app.auth.model.MicrosoftCredentials
import io.reactivex.Completable
import io.reactivex.v_2
import mu.a_2
import mu.b_2
import mu.f_2
import mu.i_2
import mu.n_2
import mu.o_2
import mu.p_2
import mu.y_2

interface AccountApi {
    @n_2("account")
    fun updateAccount(@i_2("Authorization") authHeader: String, @a_2 name: FullName): Completable

    @b_2("account")
    fun deleteAccount(@i_2("Authorization") authHeader: String): Completable

    @o_2("vendor/connect/microsoft")
    fun connectMicrosoftWithLanguage(
        @i_2("accept-language") language: String,
        @a_2 body: MicrosoftCredentials,
    ): v_2<Login>

    /**
     * Same endpoint as connectMicrosoftWithLanguage, but without the accept-language header.
     */
    @o_2("vendor/connect/microsoft")
    fun connectMicrosoft(@a_2 body: MicrosoftCredentials): v_2<Login>

    @o_2("vendor/connect/google_com")
    fun connectGoogleWithLanguage(
        @i_2("accept-language") language: String,
        @a_2 body: GoogleCredentials,
    ): v_2<Login>

    /**
     * Same endpoint as connectGoogleWithLanguage, but without the accept-language header.
     */
    @o_2("vendor/connect/google_com")
    fun connectGoogle(@a_2 body: GoogleCredentials): v_2<Login>

    @f_2("debug/unauthorized")
    fun debugUnauthorized(): v_2<Unit>

    @o_2("debug/delete_account")
    fun debugDeleteAccount(@a_2 body: AccountEmail): Completable

    @p_2("account/logout")
    fun logout(@i_2("Authorization") authHeader: String): Completable

    /**
     * The only call whose annotation names no path.
     */
    @p_2
    fun sendToUrl(@i_2("Authorization") authHeader: String, @y_2 fullUrl: String): Completable
}
