package select

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The state markers of [SelectBuilderImpl] and the step that resumes its waiting continuation.
 */
object ActivityLauncher {

    private val RESUMED = Any()
    private val CANCELLED = Any()
    private val CLOSED = Any()

    /** What trySelectInternal's result codes 0 to 3 mean. */
    enum class SelectOutcome { SUCCESSFUL, REREGISTER, CANCELLED, ALREADY_SELECTED }

    /** No clause registered yet: the state a new select starts in. */
    fun nullState(): Any? = null

    fun resumeState(): Any = RESUMED

    fun cancelledState(): Any = CANCELLED

    fun closedValue(): Any = CLOSED

    fun loadInfoUseCase(code: Int): SelectOutcome = SelectOutcome.values()[code]

    /** Resumes the waiting continuation; false when it was already resumed or cancelled. */
    @OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    fun tryResume(continuation: CancellableContinuation<*>, onCancellation: ((Throwable) -> Unit)?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val cont = continuation as CancellableContinuation<Unit>
        val token = cont.tryResume(Unit, null, onCancellation) ?: return false
        cont.completeResume(token)
        return true
    }
}
