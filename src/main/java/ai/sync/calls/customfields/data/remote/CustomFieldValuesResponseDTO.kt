/*
 * Gson maps the JSON result of a single custom-field value call onto this type: the item uuid, a
 * numeric status, an optional message and the value, all exposed through EntityResult.
 */
package ai.sync.calls.customfields.data.remote

import com.google.gson.annotations.SerializedName
import app.factory.CustomFieldValueDc
import app.sync4.EntityResult

public data class CustomFieldValuesResponseDTO(
  @SerializedName("item_uuid") public override var entityUuid: String?,
  @SerializedName("status") public override var status: Int,
  @SerializedName("message") public var message: String?,
  @SerializedName("result") public override var result: CustomFieldValueDc?
) : EntityResult<CustomFieldValueDc>
