/*
 * Singleton BackupInfo whose answers all depend on the constant BACKUP_ENABLED, which is false, so
 * isEnabled returns false and getKey and observeKey return null. If the flag were true, both would
 * return a fixed masked key string, and the init block would log the masked prefix and key once,
 * on first access to the object.
 */
package app.backup2

import android.util.Log
import io.reactivex.Observable

internal object MaskedBackupInfo : BackupInfo {
    private const val BACKUP_ENABLED = false

    init {
        if (isEnabled())
            Log.e("BACKUP", "Using backup for : ${getMaskedPrefix()} :: ${getMaskedKey()}")
    }

        private fun getMaskedPrefix(): String? {
            return if (!isEnabled())
                null
            else
                "######"
        }

        private fun getMaskedKey(): String? {
            return if (!isEnabled())
                null
            else
                "********-****-****-****-************"
        }

        override fun observeKey(): Observable<String>? {
            return if (!isEnabled())
                null
            else
                Observable.just(getMaskedKey()!!)
        }

        override fun isEnabled(): Boolean {
            return BACKUP_ENABLED
        }

        override fun getKey(): String? {
            return if (!isEnabled())
                null
            else
                getMaskedKey()!!
        }
    }
