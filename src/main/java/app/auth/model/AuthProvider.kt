/*
 * Lists two authentication providers, each paired with a private display title.
 */
package app.auth.model

enum class AuthProvider(private val title: String) {
    GOOGLE("Google"),
    MICROSOFT("Microsoft");

    companion object
}
