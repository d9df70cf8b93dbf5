package app.core

import android.os.Process
import app.util2.rootCause
import kotlin.system.exitProcess

fun Throwable.isOutOfMemory() =
    this is OutOfMemoryError || this.rootCause() is OutOfMemoryError

// Terminates the app when the throwable is, or was caused by, an out-of-memory error.
fun killOnOutOfMemory(th: Throwable) {
    // exitProcess(1) runs only if killing our own process returns.
    if (th.isOutOfMemory()) Process.killProcess(Process.myPid()).also {
        exitProcess(1)
    }
}
