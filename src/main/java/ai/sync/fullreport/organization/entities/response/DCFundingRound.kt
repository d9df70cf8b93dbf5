/*
 * Funding round parsed from JSON, with the amount raised as a Long, the announcement date as a
 * string and a nested DCInvestor list; all fields are nullable.
 */
package ai.sync.fullreport.organization.entities.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCFundingRound(
        @SerializedName("funding_type") val fundingType: String?,
        @SerializedName("money_raised") val moneyRaised: Long?,
        @SerializedName("announced_on") val announcedOn: String?,
        @SerializedName("investors") val investors: List<DCInvestor>?,
        @SerializedName("series") val series: String?
): Serializable
