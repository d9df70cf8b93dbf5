/*
 * Closed set of call orderings and filters for paged queries; two variants carry parameters, two
 * carry none.
 */
package app.injection.sync

import app.lanvorix.CallType
import java.util.Date

sealed class CallSort {
    object CallSortNewest : CallSort()
    class CallSortByType(val callType: CallType) : CallSort()
    class CallSortByDateRange(val start: Date, val end: Date) : CallSort()
    object CallSortDefault : CallSort()
}
