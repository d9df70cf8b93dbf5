package ai.sync.fullreport.common.ui.funding_history_full

import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.common.ui.DataListFragment
import ai.sync.fullreport.organization.entities.response.DCFundingRound

/**
 * An organisation's whole funding history: its funding rounds, shown through
 * FundingHistoryFullFragmentModule's adapter.
 */
class FundingHistoryFullFragment : DataListFragment() {

    companion object {
        fun newInstance(rounds: ArrayList<DCFundingRound>) =
            FundingHistoryFullFragment().apply { arguments = arguments(FullReportType.ORGANIZATION, rounds) }
    }
}
