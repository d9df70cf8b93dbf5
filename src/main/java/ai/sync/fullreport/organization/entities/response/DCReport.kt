package ai.sync.fullreport.organization.entities.response

import java.io.Serializable

/**
 * A financial report in DCFinancials ("annual", "quarter"); nothing reads its fields.
 */
class DCReport : Serializable
