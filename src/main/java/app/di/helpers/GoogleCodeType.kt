package app.di.helpers

/**
 * What a Google sign-in hands back for the server: a server auth code, or only an id token.
 */
enum class GoogleCodeType { AuthCode, IdToken }
