/*
 * Runs version-specific work when the app version changes and returns an already completed
 * Completable. Its only step queues push token work for 1.3.0 and 1.3.1 builds.
 */
package app.upgrade

import android.content.Context
import app.log.LogCategory
import app.log.log
import app.push.PushTokenManager
import io.reactivex.Completable

class VersionUpgradeHandler(private val context: Context,
                            private val pushTokenManager: PushTokenManager,
                            private val onUpgradeLeaderHandler: AppUpgradeHandler) {

    fun handleVersionChange(prevVersion: String, currentVersion: String): Completable {
        log(LogCategory.DEBUG) { "handleAppUpgrade" }
        return Completable.complete()
          .also {
              // The check runs during this call, not on subscription. Prefix matching means a name
              // such as "1.3.10" also qualifies.
              if (currentVersion.startsWith("1.3.0") || currentVersion.startsWith("1.3.1")) {
                  pushTokenManager.enqueueImmediate()
              }
          }
    }

}
