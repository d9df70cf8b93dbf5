/*
 * Describes whether backup is on and exposes its key both directly and as a stream. DEFAULT is
 * MaskedBackupInfo, and getDisabled returns one shared instance that reports off, with a null key
 * and a null stream.
 */
package app.backup2

import io.reactivex.Observable

interface BackupInfo {

    fun isEnabled(): Boolean

    fun getKey(): String?

    fun observeKey(): Observable<String>?

    companion object BackupInfoHolder {

        val DEFAULT: BackupInfo = MaskedBackupInfo
        private val DISABLED = object: BackupInfo {
            override fun observeKey(): Observable<String>? {
                return null
            }

            override fun isEnabled(): Boolean {
                return false
            }

            override fun getKey(): String? {
                return null
            }

        }

        fun getDisabled(): BackupInfo {
            return DISABLED
        }
    }
}
