package ai.sync.fullreport.person_details.abstractions

import android.content.Context

/**
 * Opens a report section's whole list; the list screens (DataListFragment,
 * FundingHistoryFullFragment) are not in this tree, so nothing is opened through it yet.
 */
class ShowAllRouter(val context: Context)
