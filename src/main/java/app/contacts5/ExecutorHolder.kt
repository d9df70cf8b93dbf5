/*
 * Creates one fixed thread pool, sized to the CPU count plus one, on first access and returns that
 * same pool afterwards.
 */
package app.contacts5

import app.account2.getCpuCount
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ExecutorHolder {
    private val executorLazy = lazy {
        Executors.newFixedThreadPool(getCpuCount() + 1)
    }
    val executor: ExecutorService get() = executorLazy.value
}
