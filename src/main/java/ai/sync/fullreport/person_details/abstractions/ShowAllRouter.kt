package ai.sync.fullreport.person_details.abstractions

import android.content.Context

/**
 * Opens a report section's whole list (DataListFragment, FundingHistoryFullFragment); the report
 * screens show no "see all", so nothing is opened through it yet.
 */
class ShowAllRouter(val context: Context)
