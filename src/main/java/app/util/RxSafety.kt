package app.util

import android.content.Context
import app.di4.DebugLogger
import app.util2.hasActiveNetwork
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Whether the device has a network connection now. */
fun hasInternetConnection(context: Context): Boolean = context.hasActiveNetwork()

/** Subscribes with onNext; an error ends the stream and is logged instead of crashing the app. */
fun <T : Any> Observable<T>.subscribeSafely(onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { DebugLogger.logError("Rx", "subscribeSafely", it) }

/** Lets one click through and drops the ones that follow within half a second. */
fun <T : Any> Observable<T>.throttleClicks(): Observable<T> = throttleFirst(500L, TimeUnit.MILLISECONDS)
