/*
 * Gson maps the JSON keys onto tokens, an optional Profile and a connection state string; every
 * field except connectionState is declared nullable.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("id_token") var idToken: String?,
    @SerializedName("access_token") var accessToken: String?,
    @SerializedName("refresh_token") private var refreshToken: String?,
    @SerializedName("token_type") private var tokenType: String?,
    @SerializedName("profile") var profileDC: Profile?,
    @SerializedName("connection_state") var connectionState: String
)
