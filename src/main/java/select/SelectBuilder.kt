/*
 * Declares the select contract: a coroutine context, storing a result, and trying to select a
 * clause with a result.
 */
package select

import kotlin.coroutines.CoroutineContext

interface SelectBuilder<R> {
    val context: CoroutineContext
    fun setSelectResult(result: Any?)
    fun trySelect(clauseObject: Any, result: Any?): Boolean
}
