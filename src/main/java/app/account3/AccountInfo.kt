/*
 * Carries a profile's name and email plus an owner flag, which defaults to false.
 */
package app.account3

data class AccountInfo(
    val name: String,
    val email: String,
    val isOwner: Boolean = false,
)
