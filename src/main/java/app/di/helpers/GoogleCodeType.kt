package app.di.helpers

/**
 * What a Google sign-in hands back to send to the server: a server auth code or an ID token; [type]
 * is the name the server reads it under.
 */
enum class GoogleCodeType(val type: String) {
    AuthCode("auth_code"),
    IdToken("id_token"),
}
