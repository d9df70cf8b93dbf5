package dispatch.mainthread

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Passes coroutine exceptions to the thread's uncaught exception pre-handler on API 26 and 27.
 */
internal class AndroidExceptionPreHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    /**
     * Starts as this to mean "not looked up yet", so a cached null (method missing) can be told
     * apart from a lookup that has not run.
     */
    @Volatile private var _preHandler: Any? /* Method | null | this */ = this

    private fun findPreHandler(): Method? {
        val cur = _preHandler
        if (cur !== this) return cur as Method? // volatile read
        val result = runCatching {
                // Get the method via private lookup in [Thread]
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").also {
                    // Ensure this method signature is what we need
                    if (!(
                        Modifier.isPublic(it.modifiers) &&
                        Modifier.isStatic(it.modifiers)
                    )) error("API has changed")
                }
        }.getOrNull()
        // A missing method is cached as null, so the lookup runs only once
        _preHandler = result
        return result
    }

    /**
     * If the method is missing, or returns null or something other than a handler, the exception
     * is dropped here without error.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only API 26 and 27
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            (findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(
                Thread.currentThread(),
                exception
            )
            return
        }
        // No-op otherwise
    }
}
