/*
 * Contract for supplying the app's version name as a string.
 */
package app.auth

interface AppVersionProvider {
    fun getVersionName(): String
}
