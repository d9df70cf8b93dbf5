/*
 * Holds optional caller flags and suggested identity fields that Gson fills from the snake_case
 * keys given in each SerializedName. CallerInfo nests it under attrs.
 */
package app.di.caller

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an omitted value stays null.
 */
data class CallerAttributes(
    @SerializedName("suggestion_name")
    val suggestion_name: String? = null,
    @SerializedName("suggestion_job_title")
    val suggestion_job_title: String? = null,
    @SerializedName("suggestion_company")
    val suggestion_company: String? = null,
    @SerializedName("spammer")
    val spammer: Boolean? = null,
    @SerializedName("private")
    val `private`: Boolean? = null,
    @SerializedName("not_show")
    val not_show: Boolean? = null,
    @SerializedName("is_archived")
    val isArchived: Boolean? = null
) {
    /**
     * Labels the output AttrsDC instead of the class name and prints every field, including null
     * ones.
     */
    override fun toString(): String =
        "AttrsDC(suggestion_name=$suggestion_name, suggestion_job_title=$suggestion_job_title, " +
            "suggestion_company=$suggestion_company, spammer=$spammer, private=${`private`}, " +
            "not_show=$not_show, isArchived=$isArchived)"
}
