/*
 * Describes one caller as returned by CallersApi, either alone from getCaller or as a value in the
 * map from postCallers. Gson maps the JSON keys onto the properties and nests a Geospace DTO under
 * geospace and CallerAttributes under attrs.
 */
package app.di.caller

import contact2.Geospace as GeospaceRemoteDTO

import com.google.gson.annotations.SerializedName

/**
 * Only id, phone and name need values when built in Kotlin. bigSpammer and spamReportCount default
 * to false and 0, but their nullable types still accept null from a response.
 */
data class CallerInfo(
    @SerializedName("id")
    val id: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("job_title")
    val jobTitle: String? = null,
    @SerializedName("company")
    val company: String? = null,
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("geospace")
    val geospace: GeospaceRemoteDTO? = null,
    @SerializedName("big_spammer")
    val bigSpammer: Boolean? = false,
    @SerializedName("spam")
    val spamReportCount: Int? = 0,
    @SerializedName("attrs")
    val attrs: CallerAttributes? = null
) {
    /**
     * Labels the output CallerInfoDC and embeds attrs through its own toString.
     */
    override fun toString(): String =
        "CallerInfoDC(id=$id, phone=$phone, name=$name, jobTitle=$jobTitle, company=$company, " +
            "picture=$picture, thumbnail=$thumbnail, geospace=$geospace, bigSpammer=$bigSpammer, " +
            "spamReportCount=$spamReportCount, attrs=$attrs)"
}
