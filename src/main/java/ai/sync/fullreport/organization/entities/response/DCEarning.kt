/*
 * Earnings report entry from JSON; the EPS estimate is kept as a String, not a number.
 */
package ai.sync.fullreport.organization.entities.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCEarning(
        @SerializedName("eps_report_date") val date: String?,
        @SerializedName("estimated_eps") val estimatedEps: String?
): Serializable
