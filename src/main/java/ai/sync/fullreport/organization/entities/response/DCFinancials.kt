/*
 * Financial reports from JSON, split into annual and quarter lists of DCReport, either of which
 * may be null.
 */
package ai.sync.fullreport.organization.entities.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCFinancials(@SerializedName("annual") val annualReport: List<DCReport>?,
                        @SerializedName("quarter") val quarterReport: List<DCReport>?) : Serializable
