/*
 * Pairs a sync token string with a flag marking it temporary.
 */
package app.updates

data class ServerUpdateToken(
    val token: String,
    val temporary: Boolean
)
