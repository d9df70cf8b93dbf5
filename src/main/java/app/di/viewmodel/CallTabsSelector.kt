/*
 * Chooses which result tab to preselect for a call, while always offering the same five tabs: tag,
 * note, reminder, task and message. The rules are checked in order and the first match wins, using
 * per-number and overall call counts from CallCounter.
 */
package app.di.viewmodel

import app.lanvorix.CallFullInfo
import app.lanvorix.CallType
import aftercall2.CallCounter
import app.results.ResultSelection
import tabs.SearchResults

class CallTabsSelector(private val tabUseCase: CallCounter) {

    private val tabs: MutableList<ResultSelection> = mutableListOf(
            ResultSelection.TAG,
            ResultSelection.NOTE,
            ResultSelection.REMINDER,
            ResultSelection.TASK,
            ResultSelection.MESSAGE
    )

    fun selectTab(callInfo: CallFullInfo): SearchResults {
        // Order matters: a contact with an empty uuid and three or fewer calls from that number
        // gets TAG even if the call was missed; with a count of 4 it falls through to the later
        // rules.
        return when {
            (callInfo.contact.uuid.isEmpty() &&
                    tabUseCase.getCountFor(callInfo.call.phoneNumber) <= 3) -> {
                SearchResults(tabs, ResultSelection.TAG)
            }

            callInfo.call.callType === CallType.MISSED -> {
                SearchResults(tabs, ResultSelection.REMINDER)
            }

            // Outgoing calls with a duration below 20 get REMINDER; a duration of 20 or more falls
            // through to the count comparison.
            callInfo.call.callType === CallType.OUTGOING
                    && callInfo.call.duration < 20 -> {
                SearchResults(tabs, ResultSelection.REMINDER)
            }

            else -> {
                // Ties go to NOTE: missed 4 and answered 4 gives NOTE, while answered 5 gives
                // TASK.
                val tab = if (tabUseCase.getMissedCount() >= tabUseCase.getAnsweredCount()) {
                    ResultSelection.NOTE
                } else {
                    ResultSelection.TASK

                }
                SearchResults(tabs, tab)
            }
        }
    }


}
