package app.updates

import app.context.di.UserStorage

/**
 * All three methods lock this instance, so calls through it never interleave.
 */
class PersonalUpdateToken(private val userSettings: UserStorage) {

    /**
     * Resets the current token to a non existing value.
     */
    @Synchronized
    fun clear() { userSettings.refreshToken = null }

    @Synchronized
    fun get() = userSettings.refreshToken

    @Synchronized
    fun set(aToken: String?) { userSettings.refreshToken = aToken }
}
