/*
 * Creates, on first access, one fixed thread pool with getCpuCount() + 1 threads.
 */
package app.contacts4

import app.account2.getCpuCount
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ExecutorHolder {
    val executor: ExecutorService by lazy {
        Executors.newFixedThreadPool(getCpuCount() + 1)
    }
}
