@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package dispatch.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * The dispatcher that [mainDispatcher] is made of: runs blocks on the handler's thread. The
 * immediate one runs them at once when the caller is already on that thread.
 */
class HandlerContext(
    private val handler: Handler,
    private val invokeImmediately: Boolean = false
) : MainDispatcher() {

    override val immediate: HandlerContext by lazy { if (invokeImmediately) this else HandlerContext(handler, true) }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        handler.postDelayed(block, timeMillis)
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
