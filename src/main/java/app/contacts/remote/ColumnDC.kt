/*
 * Describes one column of a file offered for contact import; Gson maps the fields to snake_case
 * keys.
 */
package app.contacts.remote

import com.google.gson.annotations.SerializedName

data class ColumnDC(
  @SerializedName("index")
  val index: Int,

  @SerializedName("name")
  val name: String,

  @SerializedName("example_value")
  val exampleValue: String,

  @SerializedName("contact_attr")
  val contactAttr: String?,
)
