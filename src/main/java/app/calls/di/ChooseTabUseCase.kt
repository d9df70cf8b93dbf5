/*
 * Picks which of four fixed tabs opens during a call, using the call details and badge counts; the
 * first matching rule wins. A contact with no tags on a number seen at most three times opens TAG,
 * a missed call opens REMINDER, and an outgoing call shorter than 20 opens NOTE.
 */
package app.calls.di

import app.lanvorix.CallFullInfo
import app.lanvorix.CallType
import app.duringcall.tabs.TabType
import app.duringcall.tabs.DuringCallTabState
import app.inject.presenter.TabBadgeCounter

class ChooseTabUseCase(
    private val tabUseCase: TabBadgeCounter,
) {

    private val tabs = listOf(TabType.TAG, TabType.NOTE, TabType.REMINDER, TabType.TASK)

    fun chooseTab(callInfo: CallFullInfo?): DuringCallTabState {
        if (callInfo != null) {
            if (callInfo.contact.tags.isEmpty() && tabUseCase.getCallCountForPhone(callInfo.call.phoneNumber) <= 3) {
                return DuringCallTabState(tabs, TabType.TAG)
            }
            if (callInfo.call.callType == CallType.MISSED) {
                return DuringCallTabState(tabs, TabType.REMINDER)
            }
            if (callInfo.call.callType == CallType.OUTGOING
                && callInfo.call.duration < 20
            ) {
                return DuringCallTabState(tabs, TabType.NOTE)
            }
            // With no call info or no earlier match, NOTE opens when the call tab count is at
            // least the contact tab count: 5 against 5 gives NOTE, 4 against 5 gives TASK.
            return DuringCallTabState(
                tabs,
                if (tabUseCase.getCallTabCount() >= tabUseCase.getContactTabCount()) TabType.NOTE else TabType.TASK
            )
        } else {
            return DuringCallTabState(
                tabs,
                if (tabUseCase.getCallTabCount() >= tabUseCase.getContactTabCount()) TabType.NOTE else TabType.TASK
            )
        }
    }
}
