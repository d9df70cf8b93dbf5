/*
 * Immutable name and email pair for account settings, ownership defaulting false.
 */
package accountsettings

data class AccountInfo(
    val name: String,
    val email: String,
    val isOwner: Boolean = false
)
