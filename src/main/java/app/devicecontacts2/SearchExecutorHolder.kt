/*
 * Lazily builds one fixed thread pool, sized to the CPU count plus one, the first time executor is
 * read.
 */
package app.devicecontacts2

import app.account2.getCpuCount
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SearchExecutorHolder {
    val executor by lazy(ExecutorFactory)

    object ExecutorFactory : () -> ExecutorService {
        override fun invoke(): ExecutorService {
            return Executors.newFixedThreadPool(getCpuCount() + 1)
        }
    }
}
