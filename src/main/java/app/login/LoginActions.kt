/*
 * Adds Microsoft sign-in, from an authorization code and email, to the login events.
 */
package app.login

interface LoginActions : LoginEvents {
    fun signInWithMicrosoft(code: String, email: String)
}
