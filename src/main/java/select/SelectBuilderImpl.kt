/*
 * Keeps a select-style waiter whose whole status lives in one volatile state field, changed only
 * by compare-and-set through stateUpdater. trySelectInternal spins on that field: while clause
 * objects are being registered it appends them to a list. Once a suspended continuation is stored,
 * it runs the matching clause's registration function, marks that clause as chosen and tries to
 * resume the continuation. A chosen, resumed or cancelled state is reported as a code. The invoke
 * cancellation handler moves the state to the cancelled marker unless it already holds the resumed
 * marker, then disposes every clause and drops the list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment

open class SelectBuilderImpl<R> : CancelHandler, SelectBuilder<R>, Waiter {

    override lateinit var context: CoroutineContext

    private var clauses: MutableList<ClauseData>? = null

    private var uCont: Any? = null

    private var resumeMode: Int = 0

    private var internalResult: Any? = null

    /**
     * Matches by identity (===); returns null when no clause list exists, but throws when a list
     * exists without the object.
     */
    private fun findClause(clauseObject: Any): ClauseData? {
        val list = clauses ?: return null
        return list.find { it.clauseObject === clauseObject }
                ?: throw IllegalStateException("Clause with object $clauseObject is not found")
    }

    // Result codes: 0 selected, 1 registered again, 2 cancelled, 3 already selected or completed
    private fun trySelectInternal(clauseObject: Any, result: Any?): Int {
        while (true) {
            val state = this.state
            when {
                state is CancellableContinuation<*> -> {
                    // With no clause list, continue re-reads the state and tries again.
                    val clause = findClause(clauseObject) ?: continue
                    val onCancellationConstructor = clause.invokeRegFunc(this, result)
                    // The result is stored only after this compare-and-set wins, so a losing
                    // thread leaves it untouched and loops on the fresh state.
                    if (stateUpdater.compareAndSet(this, state, clause)) {
                        internalResult = result
                        if (ActivityLauncher.tryResume(state, onCancellationConstructor)) return 0
                        internalResult = null
                        return 2
                    }
                }
                state == ActivityLauncher.resumeState() -> return 3
                state is SelectBuilderImpl<*>.ClauseData -> return 3
                state == ActivityLauncher.cancelledState() -> return 2
                state == ActivityLauncher.nullState() -> {
                    if (stateUpdater.compareAndSet(this, state, listOf(clauseObject))) return 1
                }
                state is List<*> -> {
                    // plus builds a new list, so the old value stays intact as the expected value
                    // of the compare-and-set; registering A then B yields [A] and then [A, B].
                    if (stateUpdater.compareAndSet(this, state, state.plus(clauseObject))) return 1
                }
                else -> error("Unexpected state: $state")
            }
        }
    }

    /**
     * Only records the segment and resume mode; nothing is cancelled here.
     */
    override fun invokeOnCancellation(c: Segment<*>, resumeMode: Int) {
        this.uCont = c
        this.resumeMode = resumeMode
    }

    override fun setSelectResult(result: Any?) {
        internalResult = result
    }

    override fun trySelect(clauseObject: Any, result: Any?): Boolean {
        return trySelectInternal(clauseObject, result) == 0
    }

    override fun invoke(cause: Throwable?) {
        while (true) {
            val state = this.state
            if (state === ActivityLauncher.resumeState()) return
            if (stateUpdater.compareAndSet(this, state, ActivityLauncher.cancelledState())) break
        }

        val list = clauses ?: return
        list.forEach { it.dispose() }
        internalResult = ActivityLauncher.closedValue()
        // With clauses nulled, later findClause calls return null instead of throwing.
        clauses = null
    }

    /**
     * AtomicReferenceFieldUpdater requires this field to be volatile and named state, otherwise
     * creating the updater fails.
     */
    @Volatile
    private var state: Any? = null

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SelectBuilderImpl::class.java, Any::class.java, "state") as AtomicReferenceFieldUpdater<SelectBuilderImpl<*>, Any?>
    }

    fun selectResult(clauseObject: Any, result: Any?) = ActivityLauncher.loadInfoUseCase(trySelectInternal(clauseObject, result))

    inner class ClauseData(
            var clauseObject: Any,
            private var param: Any?,
            var regFunc: ((SelectBuilder<*>, Any?, Any?) -> ((Throwable) -> Unit))?,
            var disposableHandle: Any?,
            var index: Int,
            internal var impl: SelectBuilderImpl<R>) {

        fun invokeRegFunc(select: SelectBuilder<*>, internalResult: Any?): ((Throwable) -> Unit)? =
                regFunc?.invoke(select, param, internalResult)

        fun dispose() {
            // A Segment is told which slot was cancelled via index; a handle that is neither a
            // Segment nor a DisposableHandle is left alone.
            if (disposableHandle is Segment<*>) {
                (disposableHandle as Segment<*>).onCancellation(index, null, impl.context)
                return
            }
            if (disposableHandle is DisposableHandle) (disposableHandle as DisposableHandle).dispose()
        }

    }

}
