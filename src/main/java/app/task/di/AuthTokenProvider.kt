/*
 * Supplies a token and derives a "Bearer"-prefixed authorization header from it.
 */
package app.task.di

interface AuthTokenProvider {

    val token: String

    val authHeader: String
        get() = "Bearer $token"
}
