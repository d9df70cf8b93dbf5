package app.rx

import ai.sync.calls.App
import app.account2.retrySingleOnNetworkError
import io.reactivex.Single

/**
 * A request that failed on the network (an I/O error) is sent once more while the device is
 * online; other errors, and a failure with no network, pass on at once.
 */
fun <T> Single<T>.retryWhenOnline(): Single<T> = retrySingleOnNetworkError(App.instance, 1)
